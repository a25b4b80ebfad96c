// Stand-in for the installer framework: the file service, working on real files. Results are 0 when done.
package com.installshield.wizard.service.file;

import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class FileService {

	// one byte a character, so any file reads and writes back unchanged
	private static final Charset ASCII = StandardCharsets.ISO_8859_1;

	private interface FileWork {
		void run() throws IOException;
	}

	// runs the work and turns its failure into a ServiceException
	private static int perform(FileWork work) throws ServiceException {
		try {
			work.run();
		} catch (IOException e) {
			throw new ServiceException(e.toString());
		}
		return 0;
	}

	public String normalizeFileName(String name) throws ServiceException {
		String s = name.replace('/', File.separatorChar).replace('\\', File.separatorChar);
		return Paths.get(s).normalize().toString();
	}

	public String createFileName(String dir, String name) throws ServiceException {
		return new File(dir, name).getPath();
	}

	// "" when the path has no parent
	public String getParent(String name) throws ServiceException {
		String parent = new File(name).getParent();
		return parent == null ? "" : parent;
	}

	public boolean isFile(String name) throws ServiceException {
		return new File(name).isFile();
	}

	public boolean isDirectory(String name) throws ServiceException {
		return new File(name).isDirectory();
	}

	public boolean fileExists(String name) throws ServiceException {
		return new File(name).exists();
	}

	public int copyFile(String from, String to, boolean overwrite) throws ServiceException {
		return perform(() -> {
			Path target = Paths.get(to);
			if (target.getParent() != null) {
				Files.createDirectories(target.getParent());
			}
			if (overwrite) {
				Files.copy(Paths.get(from), target, StandardCopyOption.REPLACE_EXISTING);
			} else {
				Files.copy(Paths.get(from), target);
			}
		});
	}

	public int moveFile(String from, String to, boolean overwrite) throws ServiceException {
		return perform(() -> {
			if (overwrite) {
				Files.move(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
			} else {
				Files.move(Paths.get(from), Paths.get(to));
			}
		});
	}

	public int deleteFile(String name) throws ServiceException {
		return perform(() -> Files.delete(Paths.get(name)));
	}

	public int createDirectory(String name) throws ServiceException {
		return perform(() -> Files.createDirectories(Paths.get(name)));
	}

	// withContents removes everything below the folder first; the beans always pass false for the last flag
	public int deleteDirectory(String name, boolean withContents, boolean unused) throws ServiceException {
		return perform(() -> {
			if (withContents) {
				try (Stream<Path> tree = Files.walk(Paths.get(name))) {
					List<Path> paths = tree.sorted(Comparator.reverseOrder()).toList();
					for (Path p : paths) {
						Files.delete(p);
					}
				}
			} else {
				Files.delete(Paths.get(name));
			}
		});
	}

	public String[] readAsciiFile(String name) throws ServiceException {
		try {
			return Files.readAllLines(Paths.get(name), ASCII).toArray(new String[0]);
		} catch (IOException e) {
			throw new ServiceException(e.toString());
		}
	}

	// fills lines with up to count lines from line start (0 = first); returns how many
	public int readAsciiFile(String name, String[] lines, int start, int count) throws ServiceException {
		String[] all = readAsciiFile(name);
		int n = 0;
		while (n < count && n < lines.length && start + n < all.length) {
			lines[n] = all[start + n];
			n++;
		}
		return n;
	}

	public int createAsciiFile(String name, String[] lines) throws ServiceException {
		return perform(() -> Files.write(Paths.get(name), Arrays.asList(lines), ASCII));
	}
}
