package com.zenralix.model;

/** An identity document type: key sent to the server and its name. */
public class PaperTypeData {

    private String typeKey;
    private String typeName;

    public PaperTypeData(String typeKey, String typeName) {
        this.typeKey = typeKey;
        this.typeName = typeName;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public String getTypeName() {
        return typeName;
    }
}
