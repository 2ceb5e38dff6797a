// Stand-in for Bukkit's config.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

public record FileConfiguration(Map<String, Object> values) {

    private <T> T get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = ((Map<?, ?>) value).get(key);
        }
        return (T) value;
    }

    /**
     * A missing path throws here, while Bukkit gives false.
     */
    public boolean getBoolean(String path) { return get(path); }
    public String getString(String path) { return get(path); }
    public List<String> getStringList(String path) { return get(path); }
}
