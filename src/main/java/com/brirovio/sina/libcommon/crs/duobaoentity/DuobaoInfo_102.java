/*
 * Mutable holder for an int id, an author id and a long count, printed by toString.
 */
package com.brirovio.sina.libcommon.crs.duobaoentity;

public class DuobaoInfo_102 {


    /**
     * These fields are package-private, and duobaoId can be written by a setter but has no getter.
     */
    int duobaoId;
    long authorId;
    long num;


    public long getAuthorId() {
        return authorId;
    }

    public void setDuobaoId(int duobaoId) {
        this.duobaoId = duobaoId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    @Override
    public String toString() {
        // The output labels the id as duobaoId_102.
        return "DuobaoInfo_102{" +
                "duobaoId_102=" + duobaoId +
                ", authorId=" + authorId +
                ", num=" + num +
                '}';
    }
}
