/*
 * Pairs a replay file on disk with its metadata, and lets the file be renamed in place or handed
 * to a new processor.
 */
package com.lanranix.projectelo.anticheat.replay.file;

import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class ReplayRecordFile {
    private final ReplayMeta meta;
    /**
     * Not final because setName replaces it with the moved file, while meta stays fixed.
     */
    private File file;

    public ReplayRecordFile(File file, ReplayMeta meta) {
        this.file = file;
        this.meta = meta;
    }

    // File name without its four-character extension
    public String getName() {
        return this.getFile().getName().substring(0, this.getFile().getName().length() - 4);
    }

    /**
     * The file keeps the extension that getName strips. The field changes only after the move
     * succeeds.
     */
    public void setName(String name) throws IOException {
        // For match12.rpl and name x, getName has seven characters, so the suffix from index 7 is
        // .rpl and the file moves to x.rpl in the same folder.
        File renamed = this.getFile().getParentFile().toPath().resolve(name + this.getFile().getName().substring(this.getName().length())).toFile();
        FileUtils.moveFile(this.getFile(), renamed);
        this.file = renamed;
    }

    public File getFile() {
        return file;
    }

    public ReplayMeta getMeta() {
        return meta;
    }

    public ReplayProcessor getProcessor() throws Exception {
        return new ReplayProcessor(this);
    }
}
