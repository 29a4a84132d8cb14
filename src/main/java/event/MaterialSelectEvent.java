package event;

import com.sabe.tada.aebn.MaterialEntity;

/**
 * A picture of list typeId changed; action 1 also replaces the list data.
 */
public class MaterialSelectEvent {
    public int typeId;
    public int action;
    public MaterialEntity value;

    public MaterialSelectEvent(int typeId, int action, MaterialEntity value) {
        this.typeId = typeId;
        this.action = action;
        this.value = value;
    }
}
