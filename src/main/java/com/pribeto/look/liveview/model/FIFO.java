package com.pribeto.look.liveview.model;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * FIFO is the queue between the AV receiver thread and a player thread. addLast copies the bytes,
 * because the receiver reuses its buffer.
 */
public class FIFO {
    private final LinkedList<byte[]> mItems = new LinkedList<>();

    public synchronized void addLast(int type, byte[] data, int size) {
        mItems.addLast(Arrays.copyOf(data, size));
    }

    /**
     * @return the oldest item, or null when the queue is empty
     */
    public synchronized byte[] removeHead() {
        return mItems.pollFirst();
    }

    public synchronized boolean isEmpty() {
        return mItems.isEmpty();
    }

    public synchronized int getNum() {
        return mItems.size();
    }

    public synchronized void removeAll() {
        mItems.clear();
    }
}
