package event;

import com.sabe.tada.aebn.MaterialEntity;

/**
 * A colouring record of this picture was deleted.
 */
public class ColorRecordDeletedEvent {
    public MaterialEntity pic;

    public ColorRecordDeletedEvent(MaterialEntity pic) {
        this.pic = pic;
    }
}
