package com.app.newziyou.bean;

import com.app.newziyou.aebn.DrawRecord;
import com.sabe.tada.aebn.MaterialEntity;

import java.util.ArrayList;

/**
 * The colour records of one picture, as read when the record list opens.
 */
public class ColorRecordGroup {

    public MaterialEntity picture;
    public ArrayList<DrawRecord> records;

    public ColorRecordGroup(MaterialEntity picture, ArrayList<DrawRecord> records) {
        this.picture = picture;
        this.records = records;
    }
}
