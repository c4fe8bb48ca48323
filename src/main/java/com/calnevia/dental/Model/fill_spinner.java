package com.calnevia.dental.Model;

public class fill_spinner {
    String id, name;

    public fill_spinner(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    /** The spinner's ArrayAdapter shows toString(), so it gives the service name. */
    @Override
    public String toString() {
        return name;
    }
}
