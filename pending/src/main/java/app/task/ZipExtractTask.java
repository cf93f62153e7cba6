/*
 * Extracts the entries of an already-parsed zip archive into a destination path, using a password
 * and a charset for entry names. doWork opens one input over the archive, positions it at the
 * first entry and wraps it in an ArchiveReader. For each directory entry it repositions that same
 * shared stream, extracts the entry, and checks for cancellation. getTotalSize sums all entry
 * sizes so progress covers the whole directory.
 */
package app.task;

import java.io.IOException;
import java.nio.charset.Charset;

import headers.SizeCalculator;

import streams.ArchiveInput;
import streams.ArchiveReader;

import models.ArchiveEntry;
import models.ArchiveHeader;

import progress.TaskMonitor;

import utils.ArchiveUtils;

/**
 * zip 文件 解压任务
 */
public class ZipExtractTask extends ArchiveTask<ZipExtractTask.ExtractParams> {
    private char[] password;
    private ArchiveInput archiveStream;

    public ZipExtractTask(ArchiveHeader archive, char[] password, Builder builder) {
        super(archive, builder);
        this.password = password;
    }

    private ArchiveEntry getFirstHeader(ArchiveHeader archive) {
        // Returns null when the directory or its entry list is missing or empty, in which case
        // openArchive skips the initial positioning.
        return archive.getDirectory() != null && archive.getDirectory().getEntries() != null && archive.getDirectory().getEntries().size() != 0 ? (ArchiveEntry) archive.getDirectory().getEntries().get(0) : null;
    }

    private ArchiveReader openArchive(Charset zlpFileNameCharset) throws IOException {
        // Kept in a field because doWork repositions it for every entry and closes it in its
        // finally block.
        this.archiveStream = ArchiveUtils.createInput(this.getArchive());
        ArchiveEntry firstHeader = this.getFirstHeader(this.getArchive());
        if (firstHeader != null) {
            this.archiveStream.prepareForEntry(firstHeader);
        }

        return new ArchiveReader(this.archiveStream, this.password, zlpFileNameCharset);
    }

    @Override
    protected void doWork(ZipExtractTask.ExtractParams params, TaskMonitor taskMonitor) throws IOException {
        try (ArchiveReader archiveIn = this.openArchive(params.charset)) {
            // Unlike getFirstHeader, this loop requires a non-null directory and entry list.
            for (ArchiveEntry header : this.getArchive().getDirectory().getEntries()) {
                // macOS metadata entries are skipped but still count towards progress
                if (header.getFileName().startsWith("__MACOSX")) {
                    taskMonitor.addWorkCompleted(header.getSize());
                    continue;
                }
                // The reader reads from this same stream, so it must be moved to the entry's
                // position before extraction.
                this.archiveStream.prepareForEntry(header);
                this.extractEntry(archiveIn, header, params.destination, null, taskMonitor);
                // Cancellation is checked only after an entry is fully extracted; skipped __MACOSX
                // entries never reach this check.
                this.checkCancelled();
            }
        } finally {
            if (this.archiveStream != null) {
                this.archiveStream.close();
            }

        }

    }

    @Override
    protected long getTotalSize(ZipExtractTask.ExtractParams params) {
        // Skipped __MACOSX entries are counted in this total, which is why doWork still adds their
        // size to completed work.
        return SizeCalculator.totalSizeOf(this.getArchive().getDirectory().getEntries());
    }

    /**
     * Holds the destination path; the inherited charset is passed to ArchiveReader as the charset
     * for entry file names.
     */
    public static class ExtractParams extends CharsetTask {
        private String destination;

        public ExtractParams(String destination, Charset charset) {
            super(charset);
            this.destination = destination;
        }
    }
}
