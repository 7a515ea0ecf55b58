/*
 * One competitive exam with an id, a name and a language code. Equality and hash code use only the
 * id. Two objects with the same id are equal whatever their names; a null id equals only the same
 * object and hashes to 0.
 */
package dataModels;

/**
 * One competitive exam. Two competitions are equal when their ids are.
 */
public class Competition {
    public String id;
    public String name;
    /**
     * The exam's medium: 0 = Hindi, 1 = English.
     */
    public int language;

    public Competition(String id, String examName, int medium) {
        this.id = id;
        this.name = examName;
        this.language = medium;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Competition)) return false;
        return id != null && id.equals(((Competition) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
