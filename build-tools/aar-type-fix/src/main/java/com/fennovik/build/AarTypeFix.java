/*
 * On session start, replaces the repository session's graph transformer with a chain of three
 * steps. AarRetyper walks the collected graph and swaps jar artifacts for aar ones where the local
 * POM declares aar packaging. ConflictResolver then picks one version per conflict with
 * HighestVersionSelector and the stock Java scope and optionality rules.
 * JavaDependencyContextRefiner runs last. The retyper's POM answers are cached in its map for as
 * long as that transformer instance lives.
 */
package com.fennovik.build;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.DependencyGraphTransformationContext;
import org.eclipse.aether.collection.DependencyGraphTransformer;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.util.graph.transformer.ChainedDependencyGraphTransformer;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;
import org.eclipse.aether.util.graph.transformer.JavaDependencyContextRefiner;
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver;
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector;
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector;

/**
 * Android libraries are published as AARs whose POMs often leave out the type, so Maven looks for a jar that
 * does not exist; and they expect Gradle's rule that the highest version of a library wins. This extension
 * re-types such nodes as aar (when the POM's packaging says aar) and resolves conflicts to the highest version.
 */
@Named("aar-type-fix")
@Singleton
public class AarTypeFix extends AbstractMavenLifecycleParticipant {

    @Override
    public void afterSessionStart(MavenSession session) {
        RepositorySystemSession rs = session.getRepositorySession();
        // Only this session class offers setDependencyGraphTransformer; with any other class
        // Maven's own transformer stays in place.
        if (!(rs instanceof DefaultRepositorySystemSession)) {
            return;
        }
        DefaultRepositorySystemSession d = (DefaultRepositorySystemSession) rs;
        // POMs are looked up under this folder, in the group/artifact/version layout built in
        // isAar.
        File repo = d.getLocalRepository().getBasedir();
        // Retyping runs before conflict resolution, so the resolver sees the final artifact types.
        d.setDependencyGraphTransformer(new ChainedDependencyGraphTransformer(
                new AarRetyper(repo),
                new ConflictResolver(new HighestVersionSelector(), new JavaScopeSelector(),
                        new SimpleOptionalitySelector(), new JavaScopeDeriver()),
                new JavaDependencyContextRefiner()));
    }

    static final class AarRetyper implements DependencyGraphTransformer {
        private final File repo;
        private final Map<String, Boolean> aar = new java.util.HashMap<>();

        AarRetyper(File repo) {
            this.repo = repo;
        }

        @Override
        public DependencyNode transformGraph(DependencyNode node, DependencyGraphTransformationContext context) {
            // Nodes are tracked by identity, so a node reached along several paths, or through a
            // cycle, is handled once and the recursion ends.
            visit(node, new IdentityHashMap<>());
            return node;
        }

        private void visit(DependencyNode node, Map<DependencyNode, Boolean> seen) {
            // put returns the previous value, so non-null means this node was already visited.
            if (seen.put(node, Boolean.TRUE) != null) {
                return;
            }
            Artifact a = node.getArtifact();
            // The root of a collection can carry no dependency and is skipped. Only
            // classifier-less jar nodes are checked.
            if (a != null && node.getDependency() != null && "jar".equals(a.getExtension())
                    && a.getClassifier().isEmpty() && isAar(a)) {
                // The new artifact keeps group, artifact and version, with an empty classifier and
                // the extension aar.
                node.setArtifact(new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "", "aar", a.getVersion()));
            }
            for (DependencyNode child : node.getChildren()) {
                visit(child, seen);
            }
        }

        private boolean isAar(Artifact a) {
            // E.g. a.b:lib:1.2.0 is cached under that key and read from
            // a/b/lib/1.2.0/lib-1.2.0.pom.
            String key = a.getGroupId() + ":" + a.getArtifactId() + ":" + a.getVersion();
            return aar.computeIfAbsent(key, k -> {
                File pom = new File(repo, a.getGroupId().replace('.', '/') + "/" + a.getArtifactId() + "/"
                        + a.getBaseVersion() + "/" + a.getArtifactId() + "-" + a.getBaseVersion() + ".pom");
                try {
                    String text = new String(Files.readAllBytes(pom.toPath()), StandardCharsets.UTF_8);
                    // Whitespace is removed first, so packaging written across lines or with
                    // spaces around aar still matches.
                    return text.replaceAll("\\s", "").contains("<packaging>aar</packaging>");
                } catch (Exception e) {
                    // A missing or unreadable POM counts as not aar, the node stays a jar, and
                    // that answer is cached too.
                    return false;
                }
            });
        }
    }

    static final class HighestVersionSelector extends ConflictResolver.VersionSelector {
        @Override
        public void selectVersion(ConflictResolver.ConflictContext context) {
            ConflictResolver.ConflictItem winner = null;
            for (ConflictResolver.ConflictItem item : context.getItems()) {
                if (winner == null) {
                    winner = item;
                    continue;
                }
                // Version.compareTo follows Maven's version ordering.
                int c = item.getNode().getVersion().compareTo(winner.getNode().getVersion());
                // E.g. 1.2.0 at depth 3 beats 1.1.0 at depth 1. With equal versions the shallower
                // item wins, and at equal depth the first item seen stays.
                if (c > 0 || (c == 0 && item.getDepth() < winner.getDepth())) {
                    winner = item;
                }
            }
            context.setWinner(winner);
        }
    }
}
