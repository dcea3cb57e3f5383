/*
 * Holds one alarm's settings as plain fields with getters and setters, and does no validation or
 * conversion. The time is kept as a string and the repeat days as a list of strings.
 */
package com.elbedex.bossalarm.Pojo;

import java.util.ArrayList;
import java.util.List;

public class PojoAlarmData {
    String id;
    String label;
    String time;
    /**
     * Starts as an empty list, so getRepeat returns a non-null list until setRepeat is given null.
     */
    List<String> repeat = new ArrayList<>();
    boolean music;
    boolean active;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getRepeat() {
        return repeat;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getRepeat.
     */
    public void setRepeat(List<String> repeat) {
        this.repeat = repeat;
    }

    public boolean getMusic() {
        return music;
    }

    public void setMusic(boolean music) {
        this.music = music;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
