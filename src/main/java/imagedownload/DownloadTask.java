package imagedownload;

import com.syvinex.bean.ElementItem;

public class DownloadTask implements Runnable, Comparable<DownloadTask> {
        public int priority;

        public String url;

        public ElementItem task;

        public String groupKey;

        public boolean overwrite;

        /** Priority of the first task in this group's run of consecutive submissions. */
        public int groupPriority;

        private static String lastGroupKey;

        private static int lastGroupPriority;

        public DownloadTask(String url, ElementItem task, int priority, boolean overwrite) {
            this.priority = priority;
            this.url = url;
            this.task = task;
            // task and its stepId must be non-null, because equals is called on groupKey below.
            this.groupKey = task.stepId;
            this.overwrite = overwrite;
            synchronized (DownloadTask.class) {
                if (!groupKey.equals(lastGroupKey)) {
                    lastGroupKey = groupKey;
                    lastGroupPriority = priority;
                }
                groupPriority = lastGroupPriority;
            }
        }

        /**
         * The group submitted later runs first; within a group the smaller priority runs first.
         * With 5 and 7 in one group, 5 runs first.
         */
        @Override
        public int compareTo(DownloadTask other) {
            if (groupPriority != other.groupPriority) {
                return Integer.compare(other.groupPriority, this.groupPriority);
            }
            return Integer.compare(this.priority, other.priority);
        }

        @Override
        public void run() {
            ImageDownloader.getInstance().notifyDownloadResult(url, task, overwrite);
        }
    }
