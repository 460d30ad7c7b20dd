// Stand-in for fastjson's JSONArray (outside library): a list of untyped JSON values with
// fastjson's typed getters.
package com.alibaba.fastjson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Unlike fastjson's JSONArray, this one does not implement RandomAccess, so code that checks
 * instanceof RandomAccess gets false here.
 */
public class JSONArray extends JSON implements List<Object>, Cloneable, java.io.Serializable {

    private final List<Object> list;

    public JSONArray() {
        list = new ArrayList<Object>();
    }

    public JSONArray(List<Object> list) {
        this.list = list == null ? new ArrayList<Object>() : list;
    }

    public JSONObject getJSONObject(int index) {
        return castToJSONObject(list.get(index));
    }

    public JSONArray getJSONArray(int index) {
        return castToJSONArray(list.get(index));
    }

    public String getString(int index) {
        return castToString(list.get(index));
    }

    public Integer getInteger(int index) {
        return castToInt(list.get(index));
    }

    public int getIntValue(int index) {
        Integer i = castToInt(list.get(index));
        return i == null ? 0 : i;
    }

    public Long getLong(int index) {
        return castToLong(list.get(index));
    }

    public long getLongValue(int index) {
        Long l = castToLong(list.get(index));
        return l == null ? 0L : l;
    }

    public Boolean getBoolean(int index) {
        return castToBoolean(list.get(index));
    }

    public <T> T getObject(int index, Class<T> clazz) {
        return castTo(list.get(index), clazz);
    }

    public <T> List<T> toJavaList(Class<T> clazz) {
        List<T> out = new ArrayList<T>(list.size());
        for (Object o : list) {
            T v = castTo(o, clazz);
            out.add(v);
        }
        return out;
    }

    public JSONArray fluentAdd(Object e) {
        list.add(e);
        return this;
    }

    // List

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return list.contains(o);
    }

    @Override
    public Iterator<Object> iterator() {
        return list.iterator();
    }

    @Override
    public Object[] toArray() {
        return list.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return list.toArray(a);
    }

    @Override
    public boolean add(Object e) {
        return list.add(e);
    }

    @Override
    public boolean remove(Object o) {
        return list.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return list.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends Object> c) {
        return list.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends Object> c) {
        return list.addAll(index, c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return list.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return list.retainAll(c);
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public Object set(int index, Object element) {
        return list.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        list.add(index, element);
    }

    @Override
    public Object remove(int index) {
        return list.remove(index);
    }

    @Override
    public int indexOf(Object o) {
        return list.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return list.lastIndexOf(o);
    }

    @Override
    public ListIterator<Object> listIterator() {
        return list.listIterator();
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        return list.listIterator(index);
    }

    @Override
    public List<Object> subList(int fromIndex, int toIndex) {
        return list.subList(fromIndex, toIndex);
    }

    @Override
    public Object clone() {
        return new JSONArray(new ArrayList<Object>(list));
    }

    @Override
    public boolean equals(Object o) {
        return this == o || list.equals(o);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}
