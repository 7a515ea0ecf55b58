/*
 * equals and hashCode both use only id, so the name is ignored. Two subjects with a null id are
 * never equal unless they are the same object. This keeps HashSet and HashMap lookups consistent
 * with contains.
 */
package chapterModels;

/**
 * One subject, to pick or as taught in a class. Two subjects are equal when their ids are, so a
 * list built from one response finds the entries of another with contains.
 */
public class Subject {
    public String name;
    public String id;

    public Subject(String name, String id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Subject)) return false;
        return id != null && id.equals(((Subject) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
