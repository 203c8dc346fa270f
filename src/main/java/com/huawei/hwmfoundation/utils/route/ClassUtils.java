/*
 * Lists the top-level class names under RouterMap.ROOT_PACKAGE by asking the class loader for
 * every resource location of that package path, reading entry names from jar archives and file
 * names from plain directories, and filtering both through addClassName.
 */
package com.huawei.hwmfoundation.utils.route;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 找出RouterMap.ROOT_PACKAGE下生成的路由绑定类
 */
public class ClassUtils {
    private ClassUtils() {
    }

    public static List<String> getFileNameByPackageName(Context context)
            throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        List<String> classNames = new ArrayList<>();
        // Class loaders look resources up by slash-separated paths, so the package's dots become
        // slashes.
        String packagePath = RouterMap.ROOT_PACKAGE.replace('.', '/');
        Enumeration<URL> urls = context.getClassLoader().getResources(packagePath);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                JarFile jarFile = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jarFile.entries();
                while (entries.hasMoreElements()) {
                    addClassName(classNames, entries.nextElement().getName(), packagePath);
                }
            } else {
                // Non-jar URLs are treated as directories; list returns null for anything that is
                // not one, and that case is skipped.
                String[] files = new File(url.getPath()).list();
                if (files != null) {
                    for (String file : files) {
                        // Directory names are prefixed with the package path so they pass the same
                        // filter as jar entry names.
                        addClassName(classNames, packagePath + "/" + file, packagePath);
                    }
                }
            }
        }
        return classNames;
    }

    private static void addClassName(List<String> classNames, String entry, String packagePath) {
        // 只取本包下的顶层类
        if (entry.startsWith(packagePath + "/") && entry.endsWith(".class") && !entry.contains("$")
                && entry.indexOf('/', packagePath.length() + 1) < 0) {
            // Strips ".class" and turns slashes into dots: with packagePath p/q, p/q/Foo.class
            // becomes p.q.Foo, while p/q/Foo$1.class and p/q/r/Bar.class never reach this line.
            classNames.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }
}
