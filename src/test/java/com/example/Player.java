package com.example;

import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.nio.file.Path;

/** A real MPRIS player for the tests: mpv with mpv-mpris, looping a sound file tagged with an artist and a title. */
public final class Player {
    public static Process start(String artist, String title) throws Exception {
        Path song = Files.createTempFile(Path.of("").toAbsolutePath(), "song", ".ogg");
        // sox writes a 5-second 440 Hz sine with ARTIST and TITLE comments for mpv-mpris to
        // report; waitFor so the file exists before mpv opens it.
        new ProcessBuilder("sox", "-V1", "-n", "--comment", "ARTIST=" + artist, "--add-comment", "TITLE=" + title,
                song.toString(), "synth", "5", "sine", "440").inheritIO().start().waitFor();
        // --ao=null plays with no sound device; output is discarded so a full pipe cannot stall
        // mpv.
        return new ProcessBuilder("mpv", "--ao=null", "--no-terminal", "--loop=inf", song.toString())
                .redirectOutput(Redirect.DISCARD).redirectError(Redirect.DISCARD).start();
    }
}
