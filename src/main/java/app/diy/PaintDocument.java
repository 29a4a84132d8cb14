package app.diy;

/**
 * A drawing whose last steps can be taken back; the toolbar shows undo while canUndo is true.
 */
public interface PaintDocument {
    boolean canUndo();
}
