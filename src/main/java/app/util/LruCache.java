/*
 * Keeps a bounded map whose LinkedHashMap runs in access order, so the first entry in iteration is
 * the least recently used. put adds the new item's getSize weight to size and subtracts the weight
 * of any value it replaces. trimToSize then evicts from the front until size fits, calling
 * onItemEvicted for each.
 */
package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y>
{
    public final LinkedHashMap<T, Y> cache = new LinkedHashMap<T, Y>(100, 0.75f, true);
    public int size = 0;
    public int maxSize;


    public LruCache(int size)
    {
        this.maxSize = size;
    }


    public int getSize(Y item)
    {
        return 1;
    }


    public void onItemEvicted(T key, Y item)
    {
    }


    public Y put(T key, Y item)
    {
        final int itemSize = getSize(item);
        // An item as large as the whole budget is never stored. With maxSize 1 and the default
        // weight of 1, every put is rejected and reported as evicted.
        if (itemSize >= maxSize)
        {
            onItemEvicted(key, item);
            return null;
        }

        final Y result = cache.put(key, item);
        if (item != null)
            size += getSize(item);

        if (result != null)
            size -= getSize(result);

        trimToSize(maxSize);
        return result;
    }


    public void trimToSize(int size)
    {
        Map.Entry<T, Y> last;
        while (this.size > size)
        {
            last = cache.entrySet()
                        .iterator()
                        .next();
            final Y toRemove = last.getValue();
            this.size -= getSize(toRemove);
            final T key = last.getKey();
            cache.remove(key);
            onItemEvicted(key, toRemove);
        }
    }
}
