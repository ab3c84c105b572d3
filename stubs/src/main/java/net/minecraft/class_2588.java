package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.Game;
import standin.MixinAgent;

/** Stand-in for the game's TranslatableTextContent (class_2588), resolved through each assets/<namespace>/lang/en_us.json. */
public class class_2588 implements class_7417 {
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() { // getKey
        return key;
    }

    String translate() {
        Object[] shown = args.clone();
        for (int i = 0; i < args.length; i++) if (args[i] instanceof class_2561 text) shown[i] = text.getString();
        // Reads only the en_us files and formats with String.format, whereas the game follows the
        // chosen language and accepts only %s, %n$s and %%.
        return String.format(language().getOrDefault(key, key), shown);
    }

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            for (String namespace : Game.namespaces()) {
                for (URL url : Collections.list(class_2588.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    MixinAgent.read(url.openStream()).entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return language;
    }
}
