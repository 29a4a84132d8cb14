/*
 * Callback contract with one method for a movement delta and one for release.
 */
package render;

public interface TouchListener {
    void onRelease();

    void onDrag(float dx, float dy);

}
