/*
 * Immutable record of an integer id and a title; the implemented interface method returns the
 * title and getId returns the id.
 */
package app.model;

import com.stx.xhb.androidx.u7974u569au6a7au8c0bu80acu9b27u8218.u808cu7ded;

public final class Entry implements u808cu7ded {


    private final int id;
    private final String title;

    @Override
    public String 肌緭() {
        return title;
    }

    public Entry(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }
}
