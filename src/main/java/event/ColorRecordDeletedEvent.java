package event;

import com.sabe.tada.aebn.Titnelairetamy;

/**
 * A colouring record of this picture was deleted.
 */
public class ColorRecordDeletedEvent {
    public Titnelairetamy pic;

    public ColorRecordDeletedEvent(Titnelairetamy pic) {
        this.pic = pic;
    }
}
