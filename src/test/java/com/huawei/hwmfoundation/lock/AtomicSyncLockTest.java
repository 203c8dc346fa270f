/*
 * Tests how AtomicSyncLock hands off after a failed attempt. The main thread holds the lock and
 * two threads block in shouldDoAndTryLockWhenAction. tryUnlockWithResultState(false) then releases
 * exactly one of them with true, so it can retry. The other waiter stays blocked until tryUnlock
 * is called, and then it returns false.
 */
package com.huawei.hwmfoundation.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AtomicSyncLockTest {
    @Test
    public void afterAFailedAttemptOneWaiterRetriesAndTheOtherGetsItsResult() throws Exception {
        AtomicSyncLock lock = new AtomicSyncLock("test");
        // The main thread takes the lock first, so each waiter started below has to block.
        assertTrue(lock.shouldDoAndTryLockWhenAction());
        BlockingQueue<Boolean> answers = new LinkedBlockingQueue<>();
        for (int i = 0; i < 2; i++) {
            Thread waiter = new Thread(() -> answers.add(lock.shouldDoAndTryLockWhenAction()));
            waiter.start();
            // The loop waits until the thread parks, so the second waiter starts only after the
            // first is blocked. Both are waiting before the unlock.
            while (waiter.getState() != Thread.State.WAITING) {
                Thread.sleep(5);
            }
        }

        lock.tryUnlockWithResultState(false);
        assertEquals(Boolean.TRUE, answers.poll(5, TimeUnit.SECONDS));
        // A failed result releases only one waiter; the other is still blocked for the whole 300
        // ms poll.
        assertNull(answers.poll(300, TimeUnit.MILLISECONDS));
        lock.tryUnlock();
        // After the retry's tryUnlock, the remaining waiter returns false instead of being told to
        // run the action.
        assertEquals(Boolean.FALSE, answers.poll(5, TimeUnit.SECONDS));
    }
}
