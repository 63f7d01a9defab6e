/*
 * Copies android/content/Context.class and ContextWrapper.class out of the jar named by the first
 * argument. Each one passes through an ASM visitor that drops every method named getUserId with
 * descriptor ()I, and the rewritten bytes go to the same relative path under the second argument.
 * All other members pass through unchanged.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

/**
 * The app compiles against Robolectric's android-all jar, which holds the framework's hidden
 * members too; the public SDK that the app was written against does not. One of them,
 * {@code int Context.getUserId()}, clashes with the app's own {@code String App.getUserId()}.
 * This writes copies of Context and ContextWrapper without it into OUT_DIR, which the build puts
 * ahead of android-all for compiling only (at run time the two methods differ in their return
 * type and don't meet).
 *
 * <p>Run with ASM on the class path: {@code java -cp 'asm.jar' HideFrameworkInternals.java
 * ANDROID_ALL_JAR OUT_DIR}
 */
public class HideFrameworkInternals {
  public static void main(String[] args) throws Exception {
    try (ZipFile jar = new ZipFile(args[0])) {
      for (String name : new String[] {"android/content/Context.class", "android/content/ContextWrapper.class"}) {
        // Flags 0 means ASM computes no stack frames or max stack sizes; none are needed because
        // the kept methods' code is copied exactly as it was read.
        ClassWriter writer = new ClassWriter(0);
        try (InputStream in = jar.getInputStream(jar.getEntry(name))) {
          new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
              // Returning null instead of a MethodVisitor makes ASM skip the whole method, so it
              // never reaches the writer.
              return method.equals("getUserId") && desc.equals("()I") ? null
                  : super.visitMethod(access, method, desc, signature, exceptions);
            }
          }, 0);
        }
        Path out = Paths.get(args[1], name);
        // Creates android/content under the output directory on the first pass; the second pass
        // finds it already there.
        Files.createDirectories(out.getParent());
        Files.write(out, writer.toByteArray());
      }
    }
  }
}
