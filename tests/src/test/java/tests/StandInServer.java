package tests;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** Starts the stand-in server as the README does, in a copy of example/, and types console lines into it. */
final class StandInServer {
    private StandInServer() {
    }

    /** A fresh copy of the example server folder. */
    static Path folder() throws IOException {
        Path example = Paths.get("../example").toAbsolutePath(), dir = Files.createTempDirectory("server");
        try (Stream<Path> files = Files.walk(example)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = dir.resolve(example.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(to); else Files.copy(f, to);
            }
        }
        return dir;
    }

    /** Writes a file of the server folder. */
    static void write(Path folder, String file, String text) throws IOException {
        Path path = folder.resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
    }

    /** Removes a companion's folder, so the server starts without it. */
    static void remove(Path folder, String dir) throws IOException {
        try (Stream<Path> files = Files.walk(folder.resolve(dir))) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }

    /** Runs the server with every plug-in jar on these console lines and returns all it printed. */
    static String run(Path folder, String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of("java", "-jar", Paths.get("../stubs/target/server.jar").toAbsolutePath().toString()));
        try (DirectoryStream<Path> modules = Files.newDirectoryStream(Paths.get(".."), "0*")) {
            for (Path module : modules) {
                if (!Files.isDirectory(module.resolve("target"))) continue;
                try (DirectoryStream<Path> jars = Files.newDirectoryStream(module.resolve("target"), "*.jar")) {
                    jars.forEach(jar -> command.add(jar.toAbsolutePath().toString()));
                }
            }
        }
        Process process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }

    static String run(String... lines) throws Exception {
        return run(folder(), lines);
    }
}
