package event;

import com.sabe.tada.aebn.Titnelairetamy;

/**
 * A picture of list typeId changed; action 1 also replaces the list data.
 */
public class MaterialSelectEvent {
    public int typeId;
    public int action;
    public Titnelairetamy value;

    public MaterialSelectEvent(int typeId, int action, Titnelairetamy value) {
        this.typeId = typeId;
        this.action = action;
        this.value = value;
    }
}
