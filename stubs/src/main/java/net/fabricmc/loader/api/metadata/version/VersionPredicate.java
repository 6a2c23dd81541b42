// Stand-in for Fabric Loader's net.fabricmc.loader.api.metadata.version.VersionPredicate ("<1.2.0", ">=1.0 <2", "~1.2", "^1.2.3", "1.16.x", "*", "a || b").
package net.fabricmc.loader.api.metadata.version;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.loader.api.SemanticVersion;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;

/**
 * Parses Fabric-style version ranges into a plain test of a Version; unlike Fabric Loader's, the
 * result offers no getTerms or getInterval.
 */
public interface VersionPredicate extends Predicate<Version> {

    /** Terms separated by spaces must all hold; alternatives separated by "||" need only one to hold. */
    static VersionPredicate parse(String predicate) throws VersionParsingException {
        String text = predicate.trim();
        if (text.isEmpty()) throw new VersionParsingException("Empty version predicate");
        List<List<Predicate<Version>>> alternatives = new ArrayList<>();
        for (String alternative : text.split("\\|\\|")) {
            List<Predicate<Version>> terms = new ArrayList<>();
            for (String term : alternative.trim().split("\\s+")) {
                if (term.isEmpty()) throw new VersionParsingException("Empty term in " + predicate);
                terms.add(parseTerm(term));
            }
            alternatives.add(terms);
        }
        return version -> alternatives.stream().anyMatch(terms -> terms.stream().allMatch(t -> t.test(version)));
    }

    private static Predicate<Version> parseTerm(String term) throws VersionParsingException {
        if (term.equals("*")) return version -> true;
        String op = "=";
        for (String candidate : new String[]{">=", "<=", ">", "<", "=", "~", "^"}) {
            if (term.startsWith(candidate)) {
                op = candidate;
                term = term.substring(candidate.length());
                break;
            }
        }
        String versionText = term;
        SemanticVersion target;
        try {
            target = SemanticVersion.parse(versionText, true);
        } catch (VersionParsingException e) {
            if (!op.equals("=")) throw e;
            return version -> version.getFriendlyString().equals(versionText);
        }
        // A wildcard ("1.16.x") means: the components before it, any value after it.
        int fixed = target.getVersionComponentCount();
        for (int i = 0; i < target.getVersionComponentCount(); i++) {
            if (target.getVersionComponent(i) == SemanticVersion.WILDCARD) {
                fixed = i;
                break;
            }
        }
        if (fixed == 0) return version -> true;
        SemanticVersion lower = fixed < target.getVersionComponentCount() ? of(target, fixed, 0) : target;
        SemanticVersion upper;
        switch (op) {
            case ">=": return version -> compare(version, lower) >= 0;
            case "<=": return version -> compare(version, lower) <= 0;
            case ">": return version -> compare(version, lower) > 0;
            case "<": return version -> compare(version, lower) < 0;
            case "~": upper = of(target, Math.min(fixed, 2) - 1, 1); break;
            case "^": upper = of(target, 0, 1); break;
            default:
                if (fixed == target.getVersionComponentCount()) return version -> compare(version, target) == 0;
                upper = of(target, fixed - 1, 1);
        }
        return version -> compare(version, lower) >= 0 && compare(version, upper) < 0;
    }

    /** The target's first {@code index} components, then component {@code index} plus {@code add}. */
    private static SemanticVersion of(SemanticVersion target, int index, int add) throws VersionParsingException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= index; i++) {
            int component = Math.max(target.getVersionComponent(i), 0);
            text.append(i == 0 ? "" : ".").append(i == index ? component + add : component);
        }
        return SemanticVersion.parse(text.toString());
    }

    /** Versions that are not semantic compare as text. */
    private static int compare(Version version, SemanticVersion target) {
        return version instanceof SemanticVersion ? version.compareTo(target) : version.getFriendlyString().compareTo(target.getFriendlyString());
    }
}
