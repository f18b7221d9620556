/*
 * Download callback bound to one ModelManager.Slave and one ModelState. When the file is ready, it
 * stores both on the slave and then runs the slave's readyCallback if one is set.
 */
package app.init;

import java.io.File;

import download.FileDownloader;

public final class SlaveFileCallback implements FileDownloader.Callback {
    public final ModelManager.Slave slave;
    public final ModelState state;

    @Override
    public final void onFileReady(File file) {
        // State and file are assigned before the callback runs, so the callback sees both.
        slave.state = state;
        slave.file = file;
        // notify whoever waits for the downloaded file
        Runnable runnable = slave.readyCallback;
        if (runnable != null) {
            runnable.run();
        }
    }

    public SlaveFileCallback(ModelManager.Slave slave, ModelState modelState) {
        this.slave = slave;
        this.state = modelState;
    }
}
