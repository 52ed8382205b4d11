package tests;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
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

    /** A fresh copy of the example server folder, without what the plug-ins wrote there. */
    static Path folder() throws IOException {
        Path example = Paths.get("../example").toAbsolutePath(), dir = Files.createTempDirectory("server");
        try (Stream<Path> files = Files.walk(example)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String name = example.relativize(f).toString();
                if (name.matches("plugins/(CustomScoreBoard|WGAutoFlyFlag|WGStopFlyFlag).*")) continue;
                Path to = dir.resolve(name);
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

    /** Something done to the server folder once the server has started. */
    interface Step {
        void run() throws IOException;
    }

    /** CustomScoreBoard's config.yml in the server folder, with each pair of texts replaced: old, new, old, new... */
    static void csbConfig(Path folder, String... replacements) throws IOException {
        String text = Files.readString(Paths.get("../CustomScoreBoard/src/main/resources/config.yml"));
        for (int i = 0; i < replacements.length; i += 2) text = text.replace(replacements[i], replacements[i + 1]);
        write(folder, "plugins/CustomScoreBoard/config.yml", text);
    }

    /** Runs the server with every plug-in jar; once it has started, does the step, then types the lines. */
    static String run(Path folder, Step started, String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of("java", "-jar", Paths.get("../stubs/target/server.jar").toAbsolutePath().toString()));
        try (Stream<Path> modules = Files.list(Paths.get(".."))) {
            for (Path module : (Iterable<Path>) modules.sorted().filter(m -> Files.exists(m.resolve("src/main/resources/plugin.yml")))::iterator) {
                try (DirectoryStream<Path> jars = Files.newDirectoryStream(module.resolve("target"), "*.jar")) {
                    jars.forEach(jar -> command.add(jar.toAbsolutePath().toString()));
                }
            }
        }
        Process process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder text = new StringBuilder();
        for (String line = out.readLine(); line != null && !line.startsWith("Done."); line = out.readLine()) text.append(line).append('\n');
        started.run();
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        for (String line = out.readLine(); line != null; line = out.readLine()) text.append(line).append('\n');
        process.waitFor();
        return text.toString();
    }

    static String run(Path folder, String... lines) throws Exception {
        return run(folder, () -> { }, lines);
    }

    /** How many times part stands in text. */
    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    static String run(String... lines) throws Exception {
        return run(folder(), lines);
    }
}
