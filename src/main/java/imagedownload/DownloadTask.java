package imagedownload;

import com.syvinex.bean.ElementItem;

public class DownloadTask implements Runnable, Comparable<DownloadTask> {
        public int priority;

        public String url;

        public ElementItem task;

        public String groupKey;

        public boolean overwrite;

        public DownloadTask(String url, ElementItem task, int priority, boolean overwrite) {
            this.priority = priority;
            this.url = url;
            this.task = task;
            // task and its stepId must be non-null, because compareTo calls equals on groupKey.
            this.groupKey = task.stepId;
            this.overwrite = overwrite;
        }

        /**
         * Across groups the larger priority runs first; within a group the smaller does. With 5
         * and 7 in different groups, 7 runs first; in one group, 5 runs first.
         */
        @Override
        public int compareTo(DownloadTask other) {
            if (!groupKey.equals(other.groupKey)) {
                return Integer.compare(other.priority, this.priority);
            }
            return Integer.compare(this.priority, other.priority);
        }

        @Override
        public void run() {
            ImageDownloader.getInstance().notifyDownloadResult(url, task, overwrite);
        }
    }
