package com.zenralix.model;

/** A title with an id (tabs; also pay code with its amount). */
public class TabData {

    private String title;
    private String id;

    public TabData(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
