/*
 * Immutable holder for one poem: its list number, title and full text, all set once in the
 * constructor and only read back.
 */
package com.talnedex.rabindranathtagore.model;

public class Poem {
    private final int id;
    private final String poemname;
    private final String poem;

    public Poem(int id, String poemname, String poem) {
        this.id = id;
        this.poemname = poemname;
        this.poem = poem;
    }

    public int getId() {
        return id;
    }

    public String getPoemname() {
        return poemname;
    }

    public String getPoem() {
        return poem;
    }
}
