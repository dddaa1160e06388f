package com.caltevik.http;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * An ordered list of name/value pairs. A name may repeat and compares
 * case-insensitively; a value may be null.
 */
public class ParamList implements MutableParamGroup {
    
    /**
     * One name/value pair of the list.
     */
    protected static class Entry {
        final String name;
        final String value;
        
        Entry(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
    
    protected final List<Entry> entries = new ArrayList<Entry>();
    
    /**
     * Creates the pair that set and add store; subclasses may attach more to it.
     */
    protected Entry newEntry(String name, String value) {
        return new Entry(name, value);
    }
    
    /**
     * Returns the first pair of that name, or null.
     */
    protected Entry find(String name) {
        for (Entry entry : entries) {
            if (entry.name.equalsIgnoreCase(name)) {
                return entry;
            }
        }
        return null;
    }
    
    @Override
    public MutableParamIterator iterator() {
        return new ParamListIterator();
    }
    
    @Override
    public boolean contains(String name) {
        return find(name) != null;
    }
    
    @Override
    public String get(String name) {
        Entry entry = find(name);
        return entry == null ? null : entry.value;
    }
    
    /**
     * Leaves the name with this one value, in the place of its first pair, or
     * appended when there was none.
     */
    @Override
    public void set(String name, String value) {
        boolean found = false;
        for (ListIterator<Entry> it = entries.listIterator(); it.hasNext();) {
            if (it.next().name.equalsIgnoreCase(name)) {
                if (found) {
                    it.remove();
                } else {
                    it.set(newEntry(name, value));
                    found = true;
                }
            }
        }
        if (!found) {
            add(name, value);
        }
    }
    
    @Override
    public void add(String name, String value) {
        entries.add(newEntry(name, value));
    }
    
    @Override
    public void remove(String name) {
        for (ListIterator<Entry> it = entries.listIterator(); it.hasNext();) {
            if (it.next().name.equalsIgnoreCase(name)) {
                it.remove();
            }
        }
    }
    
    @Override
    public void clear() {
        entries.clear();
    }
    
    /**
     * Walks the pairs in order; add inserts after the current pair, as
     * {@link ListIterator#add} does, and leaves no current pair.
     */
    protected class ParamListIterator implements MutableParamIterator {
        private final ListIterator<Entry> it = entries.listIterator();
        private Entry current;
        
        /**
         * Returns the current pair.
         *
         * @throws IllegalStateException when there is none
         */
        protected Entry current() throws IllegalStateException {
            if (current == null) {
                throw new IllegalStateException("no current parameter");
            }
            return current;
        }
        
        @Override
        public boolean hasNext() {
            return it.hasNext();
        }
        
        @Override
        public String next() {
            current = it.next();
            return current.name;
        }
        
        @Override
        public String value() throws IllegalStateException {
            return current().value;
        }
        
        @Override
        public void remove() throws IllegalStateException {
            current();
            it.remove();
            current = null;
        }
        
        @Override
        public void set(String name, String value) throws IllegalStateException {
            current();
            current = newEntry(name, value);
            it.set(current);
        }
        
        @Override
        public void add(String name, String value) {
            it.add(newEntry(name, value));
            current = null;
        }
    }
}
