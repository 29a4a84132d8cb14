/*
 * Exposes configuration as a JSON string and takes a ConfigListener.
 */
package ads;

import callback.ConfigListener;

public interface ConfigSource {

    public String getConfigJson();
    
    public void setListener(ConfigListener listener);
    
}
