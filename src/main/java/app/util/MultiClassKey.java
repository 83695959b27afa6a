/*
 * Pairs two classes into one map key. equals compares both fields, and hashCode combines them as
 * 31 * first + second. The fields are public and mutable, so a key must not change while it sits
 * in a hash-based map. The no-argument constructor leaves both fields null until they are set.
 */
package app.util;

/**
 * A key made of a pair of classes.
 */
public class MultiClassKey
{
    public Class<?> first;
    public Class<?> second;


    public MultiClassKey()
    {
    }


    public MultiClassKey(Class<?> first, Class<?> second)
    {
        this.first = first;
        this.second = second;
    }


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || MultiClassKey.class != o.getClass())
            return false;

        MultiClassKey that = (MultiClassKey) o;

        if (!first.equals(that.first))
            return false;
        if (!second.equals(that.second))
            return false;
        return true;
    }


    @Override
    public int hashCode()
    {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        return result;
    }


    @Override
    public String toString()
    {
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }
}
