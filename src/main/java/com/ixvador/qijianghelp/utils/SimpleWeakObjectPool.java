/*
 * Fixed-capacity last-in-first-out stack of weak references. put pushes an object while slots
 * remain and get pops the most recent one, both under the instance lock. The garbage collector may
 * reclaim a pooled object at any time, so get can return null even when the pool was not empty.
 */
package com.ixvador.qijianghelp.utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 * @Description: 简单的弱引用回收池
 */
@SuppressWarnings("unchecked")
public final class SimpleWeakObjectPool<T> {
    private WeakReference<T>[] objsPool;
    private int size;
    /**
     * Index of the top filled slot, where -1 means empty. With the default size 5, a sixth put
     * returns false once this reaches 4.
     */
    private int curPointer = -1;

    public SimpleWeakObjectPool(int size) {
        this.size = size;
        objsPool = (WeakReference<T>[]) Array.newInstance(WeakReference.class, size);
    }

    public SimpleWeakObjectPool() {
        this(5);
    }


    public synchronized T get() {
        if (curPointer == -1 || curPointer > objsPool.length) {
            return null;
        }
        T t = objsPool[curPointer].get();
        objsPool[curPointer]=null;
        curPointer--;
        return t;
    }

    public synchronized boolean put(T t) {
        if (curPointer != -1 && curPointer >= objsPool.length - 1) {//放满啦
            return false;
        }
        curPointer++;
        objsPool[curPointer] = new WeakReference<T>(t);
        return true;
    }

    public void clearPool() {
        for (int i = 0; i < objsPool.length; i++) {
            if (objsPool[i] != null) {
                objsPool[i].clear();
            }
            objsPool[i] = null;
        }
        curPointer=-1;
    }

    /**
     * Returns the capacity, not how many objects are currently held.
     */
    public int size(){
        return objsPool!=null?objsPool.length:0;
    }
}
