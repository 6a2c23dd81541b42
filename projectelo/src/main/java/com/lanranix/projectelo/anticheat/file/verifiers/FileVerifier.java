package com.lanranix.projectelo.anticheat.file.verifiers;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanranix.projectelo.utils.ClientUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.Nullable;

/**
 * Base class for verifiers that check files against a list of allowed files given by the API.
 * The implementations provide a way to determine if a provided file is in that list while also providing
 * a way to have them called upon the various stages of a launch.
 */
public abstract class FileVerifier<E> {

    /**
     * The files which we will compare verifiable files with
     */
    private final Set<VerifiableFile> allowedFiles = new HashSet<>();
    /**
     * Returns the live set, so changes made by callers affect later comparisons.
     */
    public Set<VerifiableFile> getAllowedFiles() {
        return allowedFiles;
    }

    /**
     * A null API response becomes an IOException. A response that is not a JSON array throws
     * IllegalStateException from getAsJsonArray. VerifiableFile keeps identity equality, so
     * duplicate entries are all kept.
     */
    public FileVerifier(String apiEndpoint) throws IOException, IllegalStateException {
        // load all allowed files from api
        for (JsonElement e : Optional.ofNullable(ClientUtils.getApiResponse(apiEndpoint))
                .orElseThrow(IOException::new)
                .getAsJsonArray()) {
            allowedFiles.add(VerifiableFile.fromJson(e));
        }
    }

    /**
     * Compares each subject with the allowed files.
     *
     * @param maybeAllowedStream The files we are verifying
     * @return A stream holding an {@link IllegalFile} for each rejected file and null for each allowed one
     */
    public Stream<IllegalFile> filterStream(Stream<E> maybeAllowedStream) {
        // Callers must drop the null elements before using the results.
        return maybeAllowedStream.map(file -> compareFiles(file, allowedFiles)
                .map(reason -> new IllegalFile(file, reason)).orElse(null));
    }

    public abstract void preLaunch();

    public abstract void preMixin();

    public abstract void preClient();

    /**
     * Read the data from an {@link InputStream} to generate a Base64 encoded SHA-256 hash of the subject.
     *
     * @param inputStream The subjects input stream
     * @return The hash, or empty if SHA-256 is unavailable
     */
    public Optional<String> digestFileStream(InputStream inputStream) throws IOException {
        // The given stream is always closed here.
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            try (InputStream is = inputStream) {
                byte[] buffer = new byte[8192];

                int read;

                // The loop ends at end of stream, when read returns -1.
                while ((read = is.read(buffer)) > 0) {
                    digest.update(buffer, 0, read);
                }

                // A 32-byte SHA-256 digest becomes a 44-character Base64 string.
                return Optional.ofNullable(Base64.getEncoder().encodeToString(digest.digest()));
            }
        } catch (NoSuchAlgorithmException ex) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            return Optional.empty();
        }
    }

    /**
     * Whether the subject is invalid, this is determined by comparing the subjects file in some way with the given
     * {@link VerifiableFile}s.
     *
     * @param subject       The subject which will be checked
     * @param allowedFiles  The allowed files provided by the API
     * @return The reason of rejection, or empty if the subject is allowed
     */
    public abstract Optional<RejectionReason> compareFiles(E subject, Set<VerifiableFile> allowedFiles);

    /**
     * Converts a subject into a compareable hash.
     *
     * @param subject The subject which will be hashed
     * @return The hash, or empty if it could not be computed
     */
    public abstract Optional<String> fileToHash(E subject);

    /**
     * Contains all relevant information regarding rejection of a subject.
     */
    public class IllegalFile {
        /**
         * Inner class, so each instance belongs to the verifier that created it.
         */
        public E file;
        public RejectionReason rejectionReason;

        public IllegalFile(E file, RejectionReason rejectionReason) {
            this.file = file;
            this.rejectionReason = rejectionReason;
        }

        public RejectionReason getRejectionReason() {
            return rejectionReason;
        }
    }

    /**
     * Represents a file to verify.
     * can contain multiple hashes to support older versions.
     */
    public static class VerifiableFile {
        public final String name;
        public final List<Hash> hashes;

        public static class Hash {
            public final String value;
            @Nullable public final String version;
            public Hash(String value, @Nullable String version) {
                this.value = value;
                this.version = version;
            }
        }

        public VerifiableFile(String name, String hash) {
            this(name, hash, null);
        }

        public VerifiableFile(String name, String hash, @Nullable String version) {
            this(name, new Hash(hash, version));
        }

        public VerifiableFile(String name, Hash... hashes) {
            this.name = name;
            this.hashes = Lists.newArrayList(hashes);
        }

        /**
         * The first entry with an equal version wins. A null version matches hashes stored with a
         * null version.
         */
        public Optional<String> getVersionHash(String version) {
            for (Hash hash : hashes) {
                if (Objects.equals(hash.version, version)) {
                    return Optional.of(hash.value);
                }
            }
            return Optional.empty();
        }

        /**
         * Needs at least one hash and throws IndexOutOfBoundsException otherwise, which an empty
         * "hash_values" array produces.
         */
        public String getFirstHash() {
            return hashes.get(0).value;
        }

        public String toString() {
            return name;
        }

        /**
         * Accepts two shapes: a single "hash", stored with a null version, or a "hash_values"
         * array of objects that each need both "hash" and "version". A missing "name" throws.
         */
        public static VerifiableFile fromJson(JsonElement element) {
            JsonObject object = element.getAsJsonObject();
            String name = object.get("name").getAsString();

            if (object.has("hash_values")) {
                List<Hash> hashes = Lists.newArrayList();
                for (JsonElement jsonElement : object.getAsJsonArray("hash_values")) {
                    JsonObject hashObject = jsonElement.getAsJsonObject();
                    hashes.add(new Hash(hashObject.get("hash").getAsString(), hashObject.get("version").getAsString()));
                }

                return new VerifiableFile(name, hashes.toArray(new Hash[0]));
            }
            return new VerifiableFile(name, object.get("hash").getAsString());
        }

    }

    /**
     * Used to distinct between different reason of rejections.
     */
    public enum RejectionReason {

        /**
         * The type is inserted as given, and the plural is made by appending "s".
         */
        ID {
            @Override
            public String getRejectionMessage(String name, String type) {
                return "The "+type+" \"" + name + "\" is not whitelisted!";
            }

            @Override
            public String getRejectionTitle(String type) {
                return "These "+type+"s are not whitelisted! You should delete these from Minecraft.";
            }
        },
        VERSION {
            @Override
            public String getRejectionMessage(String name, String type) {
                return "A different version of the "+type+" \""+ name +"\" is whitelisted! Make sure to update your "+type+"!";
            }

            @Override
            public String getRejectionTitle(String type) {
                return "These "+type+"s are whitelisted but different version! Make sure to update these!";
            }
        },
        HASH {
            @Override
            public String getRejectionMessage(String name, String type) {
                return "The "+type+" \"" + name + "\" is whitelisted and you seem to be using the correct version but the files do not match. Try downloading the "+type+" file again!";
            }

            @Override
            public String getRejectionTitle(String type) {
                return "These "+type+"s are whitelisted and you seem to be using the correct version but the files do not match. Try downloading these files again!";
            }
        };

        abstract public String getRejectionMessage(String name, String type);
        abstract public String getRejectionTitle(String type);
    }

}
