package com.zenralix.model;

/** A relation of the insured to the holder: key sent to the server and its name. */
public class RelationTypeData {

    private String typeKey;
    private String typeName;

    public RelationTypeData(String typeKey, String typeName) {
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
