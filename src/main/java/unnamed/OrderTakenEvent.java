package unnamed;

import java.util.ArrayList;

public final class NamedList {
    public String name;
    public ArrayList items;

    /**
     * Pairs a name with a raw item list, stored as given.
     */
    public NamedList(String name, ArrayList items) {
        this.name = name;
        this.items = items;
    }
}
