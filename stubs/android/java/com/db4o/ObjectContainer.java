/*
 * Stand-in for db4o (not served by any registry): a small object store kept in one file by Java
 * serialisation (stored classes must be Serializable). The objects a container hands out are the
 * stored ones: storing one again updates it, deleting one removes it. commit() and close() write
 * the file. Query by example matches the example's class and every field of it that is not null,
 * 0 or false.
 */
package com.db4o;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ObjectContainer {
	private final File file;
	private final ArrayList<Object> objects;

	@SuppressWarnings("unchecked")
	ObjectContainer(File file) {
		this.file = file;
		if (!file.exists()) {
			objects = new ArrayList<Object>();
			return;
		}
		try (ObjectInputStream in = new AppObjectInputStream(new FileInputStream(file))) {
			objects = (ArrayList<Object>) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("cannot read " + file, e);
		}
	}

	public void store(Object obj) {
		if (!(obj instanceof Serializable)) {
			throw new IllegalArgumentException("the stand-in stores Serializable objects only: " + obj.getClass());
		}
		if (indexOf(obj) < 0) {
			objects.add(obj);
		}
	}

	public void delete(Object obj) {
		int i = indexOf(obj);
		if (i >= 0) {
			objects.remove(i);
		}
	}

	public void commit() {
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(objects);
		} catch (IOException e) {
			throw new IllegalStateException("cannot write " + file, e);
		}
	}

	public void close() {
		commit();
	}

	@SuppressWarnings("unchecked")
	public <T> ObjectSet<T> query(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Object o : objects) {
			if (type.isInstance(o)) {
				found.add((T) o);
			}
		}
		return new ObjectSet<T>(found);
	}

	@SuppressWarnings("unchecked")
	public <T> ObjectSet<T> queryByExample(Object example) {
		List<T> found = new ArrayList<T>();
		for (Object o : objects) {
			if (example.getClass().isInstance(o) && matches(example, o)) {
				found.add((T) o);
			}
		}
		return new ObjectSet<T>(found);
	}

	private int indexOf(Object obj) {
		for (int i = 0; i < objects.size(); i++) {
			if (objects.get(i) == obj) {
				return i;
			}
		}
		return -1;
	}

	private static boolean matches(Object example, Object candidate) {
		try {
			for (Class<?> c = example.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
						continue;
					}
					f.setAccessible(true);
					Object want = f.get(example);
					if (want == null || Boolean.FALSE.equals(want) || Character.valueOf('\0').equals(want)
							|| (want instanceof Number && ((Number) want).doubleValue() == 0)) {
						continue;
					}
					if (!want.equals(f.get(candidate))) {
						return false;
					}
				}
			}
			return true;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Resolves stored classes with the loader that holds the app's classes. */
	private static class AppObjectInputStream extends ObjectInputStream {
		AppObjectInputStream(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			try {
				return Class.forName(desc.getName(), false, ObjectContainer.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				return super.resolveClass(desc);
			}
		}
	}
}
