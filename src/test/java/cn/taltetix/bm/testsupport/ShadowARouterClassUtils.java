/*
 * Lists the route classes ARouter looks for by scanning the test class path instead of dex files.
 * getFileNameByPackageName asks the class loader for every resource that matches the package's
 * directory. It then collects the fully qualified names of the .class files that sit directly in
 * that directory, whether it is a plain folder or lies inside a jar.
 */
package cn.taltetix.bm.testsupport;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Host side of ARouter under Robolectric: its route scan reads dex files, which a JVM has none of,
 * so the route classes are listed from the class path instead.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        // Package dots become path separators, so a.b.c gives a/b/c, the form that getResources
        // and jar entry names both use.
        String dir = packageName.replace('.', '/');
        Set<String> names = new HashSet<>();
        Enumeration<URL> urls = ShadowARouterClassUtils.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.getPath()).listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.getName().endsWith(".class")) {
                            // Dropping the six characters of ".class" turns Foo.class into
                            // packageName.Foo. Subfolders are listed as well, but their names lack
                            // that suffix, so nested packages are skipped.
                            names.add(packageName + "." + f.getName().substring(0, f.getName().length() - 6));
                        }
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    // Keeps only entries directly under dir. With dir a/b, the entry a/b/X.class
                    // passes, but a/b/c/Y.class has another slash after the prefix and is left
                    // out.
                    if (name.startsWith(dir + "/") && name.endsWith(".class") && name.indexOf('/', dir.length() + 1) < 0) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }
}
