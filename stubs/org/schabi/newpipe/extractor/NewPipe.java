// Stand-in for NewPipe Extractor's entry point (NewPipe.getService). The online video and music
// services can't be reached here: each service is read from the local catalog file catalog.json,
// in the folder named by the system property "media.catalog.dir" (default stubs/media, relative to
// the working directory), beside the small media files its streams point at.
package org.schabi.newpipe.extractor;

import com.google.gson.Gson;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class NewPipe {

    // The settings that the app gives the extractor at start (what NewPipe.init sets). The catalog
    // is read from local files, so no request goes through them.
    public static Downloader downloader;
    public static Localization preferredLocalization;
    public static ContentCountry preferredContentCountry;

    private static StreamingService[] services;

    public static synchronized StreamingService getService(int serviceId) throws IOException {
        if (services == null) {
            File dir = new File(System.getProperty("media.catalog.dir", "stubs/media")).getAbsoluteFile();
            String json = new String(Files.readAllBytes(new File(dir, "catalog.json").toPath()), StandardCharsets.UTF_8);
            StreamingService[] read = new Gson().fromJson(json, StreamingService[].class);
            for (StreamingService service : read) {
                service.dir = dir;
            }
            services = read;
        }
        for (StreamingService service : services) {
            if (service.id == serviceId) {
                return service;
            }
        }
        // An unknown id throws IllegalArgumentException here, while NewPipe Extractor throws
        // ExtractionException.
        throw new IllegalArgumentException("No service with id " + serviceId);
    }
}
