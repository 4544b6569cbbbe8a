/*
 * Keeps one process-wide FIFO of BaseMessage objects that any thread can add to and drain. The
 * queue is created on the first add, get removes and returns the head, and destroy drops the
 * shared instance so the next getInstance starts a fresh one.
 */
package com.dalvevio.netty.client;

import com.dalvevio.netty.client.bean.BaseMessage;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 描述：Netty-并发队列
 */
public class NettyConcurrentQueue {
    /**
     * Stays null until the first non-null message is added.
     */
    private ConcurrentLinkedQueue<BaseMessage> concurrentMessageQueue;

    public static NettyConcurrentQueue getInstance() {
        // Double-checked locking on the volatile field builds only one instance even when threads
        // race.
        if (singleton == null) {
            synchronized (NettyConcurrentQueue.class) {
                if (singleton == null) {
                    singleton = new NettyConcurrentQueue();
                }
            }
        }
        return singleton;
    }

    private static volatile NettyConcurrentQueue singleton = null;

    /**
     * 清理销毁
     */
    public void destroy() {
        singleton = null;
        if (concurrentMessageQueue != null) {
            concurrentMessageQueue.clear();
        }
    }

    /**
     * 添加队列
     */
    public void addBaseMessage(BaseMessage baseMessage) {
        if (baseMessage == null) {
            return;
        }
        if (concurrentMessageQueue == null) {
            concurrentMessageQueue = new ConcurrentLinkedQueue<BaseMessage>();
        }
        concurrentMessageQueue.add(baseMessage);
    }

    /**
     * 获取队列-注意每次获取，都会删除之前数据
     */
    public BaseMessage get() {
        // poll removes the head and returns null when the queue is empty.
        return concurrentMessageQueue.poll();
    }

    /**
     * 检测是否为空
     */
    public boolean isEmpty() {
        // Also true when nothing was ever added.
        return concurrentMessageQueue == null || concurrentMessageQueue.isEmpty();
    }


}
