// Stand-in for NewPipe Extractor's service list (NewPipe.getService). The online video and music
// services can't be reached here: each service is read from the local catalog file catalog.json,
// in the folder named by the system property "media.catalog.dir" (default stubs/media, relative to
// the working directory), beside the small media files its streams point at.
package media.service.api;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import media.extract.core.api.MediaService;

public final class Services {

    private static MediaService[] services;

    public static synchronized MediaService get(int id) throws IOException {
        if (services == null) {
            File dir = new File(System.getProperty("media.catalog.dir", "stubs/media")).getAbsoluteFile();
            String json = new String(Files.readAllBytes(new File(dir, "catalog.json").toPath()), StandardCharsets.UTF_8);
            MediaService[] read = new Gson().fromJson(json, MediaService[].class);
            for (MediaService service : read) {
                service.dir = dir;
            }
            services = read;
        }
        for (MediaService service : services) {
            if (service.id == id) {
                return service;
            }
        }
        throw new IllegalArgumentException("No service with id " + id);
    }
}
