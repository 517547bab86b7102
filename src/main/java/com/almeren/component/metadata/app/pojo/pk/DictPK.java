/*
 * Composite key pairing a dictTypeId with a dictId, so one dictId can appear under several
 * dictionary types. Equality and hashing both use the two fields, and a null field matches only
 * null. Two keys built from the same pair are therefore equal and land in the same hash bucket.
 */
package com.almeren.component.metadata.app.pojo.pk;

import java.io.Serializable;

public class DictPK implements Serializable {
    private String dictTypeId;
    private String dictId;

    public DictPK() {

    }

    public DictPK(String dictTypeId, String dictId) {
        this.dictTypeId = dictTypeId;
        this.dictId = dictId;
    }

    public String getDictTypeId() {
        return dictTypeId;
    }

    public String getDictId() {
        return dictId;
    }

    public void setDictTypeId(String dictTypeId) {
        this.dictTypeId = dictTypeId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DictPK dictPK = (DictPK) o;

        if (dictId != null ? !dictId.equals(dictPK.dictId) : dictPK.dictId != null) return false;
        if (dictTypeId != null ? !dictTypeId.equals(dictPK.dictTypeId) : dictPK.dictTypeId != null) return false;

        return true;
    }

    /**
     * Combines the fields as 31 * hash(dictTypeId) + hash(dictId), with null counting as 0, so two
     * null fields give 0.
     */
    public int hashCode() {
        int result = dictTypeId != null ? dictTypeId.hashCode() : 0;
        result = 31 * result + (dictId != null ? dictId.hashCode() : 0);
        return result;
    }
}
