// Stand-in for the Paper server API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

public class BukkitTask {
    private static final List<BukkitTask> tasks = new ArrayList<>();
    private final Runnable body;
    private final long period;
    private long wait;
    private boolean cancelled;

    BukkitTask(Runnable body, long delay, long period) {
        this.body = body;
        this.period = period;
        wait = Math.max(1, delay);
        tasks.add(this);
    }

    public void cancel() {
        cancelled = true;
    }

    /** The server's part: runs one tick, in which each task whose time has come runs once. */
    public static void tick() {
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (!task.cancelled && --task.wait <= 0) {
                task.wait = task.period;
                task.body.run();
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }
}
