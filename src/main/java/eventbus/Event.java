package eventbus;

/**
 * One posted event: its name and code. The subscribers read the name through source, tag, type
 * or key (one Name under the names they use).
 */
public class Event {

    public static class Name {
        public final String tag;
        public final String tagName;
        public final String key;

        Name(String name) {
            this.tag = name;
            this.tagName = name;
            this.key = name;
        }

        public String getName() {
            return tag;
        }

        public String value() {
            return tag;
        }
    }

    public final int code;
    public final Name source;
    public final Name tag;
    public final Name type;
    public final Name key;

    public Event(String name, int code) {
        this.code = code;
        this.source = new Name(name);
        this.tag = source;
        this.type = source;
        this.key = source;
    }
}
