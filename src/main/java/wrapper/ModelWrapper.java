/*
 * Holds one ElementItem in a public, mutable field set by the constructor.
 */
package wrapper;

import com.syvinex.bean.ElementItem;

public class ModelWrapper {

    public ElementItem config;

    public ModelWrapper(ElementItem config) {
        this.config = config;
    }
}
