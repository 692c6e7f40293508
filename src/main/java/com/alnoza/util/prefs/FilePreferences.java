/*
 * Keeps a tree of preference nodes in one XML properties file that several processes may share,
 * guarding each read and write with a lock on a second file. Each node holds its own keys in
 * `root` and its cached child nodes in `children`, and a file key is the node's dotted path plus
 * the key name. Put, remove and flush only mark a change as pending. A daemon thread checks every
 * second: it rewrites the file from the whole in-memory tree through `flushStatic` when a change
 * is pending, or else reloads through `sync` on `prefs_first` when the file's modification time
 * differs from the one recorded. A shutdown hook writes any change still pending.
 */
package com.alnoza.util.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;

public class FilePreferences extends AbstractPreferences {

	/**
	 * Keys and values of this node only, without the path prefix, kept sorted by the `TreeMap`.
	 */
	private Map<String, String> root = new TreeMap<String, String>();
	/**
	 * Cached child nodes by name; `removeNodeSpi` and `cleanProps` remove entries from it
	 * directly.
	 */
	public Map<String, FilePreferences> children = new TreeMap<String, FilePreferences>();
	
	/**
	 * When true, put and remove call `flush()`, which reaches `flushSpi` and marks the change as
	 * pending; when false they set `do_flushing` themselves. In both cases the background thread
	 * does the actual write.
	 */
	private static boolean do_autoflush = true; // do flush on put remove
	/**
	 * Pending-change flag; `flushSpi` sets it, and the background thread and `flushStatic` clear
	 * it.
	 */
	private static volatile boolean do_flushing = false; // timer do flushing in seperate thread
	/**
	 * Set just before the background thread calls `flushStatic`, which clears it again; while it
	 * is set, `flushSpi` does not mark a new change.
	 */
	private static volatile boolean call_flush = false;
	
	private static boolean do_Debug = false;

	private static boolean closed = false; // the program ends: no more flushing
	/**
	 * True while `syncSpi` merges `syncprops` into a node; `flushStatic` waits for it before
	 * replacing `syncprops`.
	 */
	private static volatile boolean syncing   = false;
	private static volatile boolean has_changed = false;
	/**
	 * Modification time of the file after the last read or write. It is 0 before the first one,
	 * and the background thread does not resync while it is 0.
	 */
	private static volatile long   file_last_changed = 0;
	private static final File file = FilePreferencesFactory.getPreferencesFile();
	private static final File filelocked = FilePreferencesFactory.getPreferencesFileLocked();
	/**
	 * Content of the file as last read or written, so nodes that skip the reread still merge from
	 * it.
	 */
	private static Properties syncprops = null;
	/**
	 * Class load time, used only in debug output.
	 */
	private static long tx = System.currentTimeMillis();

	/**
	 * First node constructed; the background thread syncs through it, and `flushStatic` and
	 * `cleanProps` start from its children.
	 */
	private static FilePreferences prefs_first = null; // the first instance to be used by thread

	public static void enableFlush() {
	}    
	
    
    
	// background thread: flushes pending changes and re-syncs when the file was changed. It does not
	// keep the program running; a change still pending when the program ends is written at shutdown.
	
	static { 
		// When the factory reports the store invalid, neither the thread nor the hook is started.
		if (FilePreferencesFactory.is_valid()) {
		new Thread() { 
			{ setDaemon(true); }
			public void run() {
				// A pending flush takes precedence over a resync in each pass. For example, a put
				// at time t is written within about one second.
				while(true){ 
					try	{
						if (prefs_first != null) {
							long  modified =  file.lastModified();
	                        if (do_flushing) {
	                        	do_flushing = false; 
	                        	try	{
	                        		if (do_Debug) System.out.println(" FLUSHING " + (System.currentTimeMillis() - tx) );
	                        		call_flush = true; flushStatic(); 
								} catch (Exception e) {
									if (do_Debug) System.out.println(" FLUSHING FAILED:" + e.getMessage());
								}
	                        }
	                        else
	                        if (modified != file_last_changed &&  file_last_changed!= 0)
	                        { // something changed in the meantime
	                        	// try to sync
	                        	for (int failed=0; failed < 3; failed++) {
									try	{
										if (do_Debug) System.out.println(" SYNCING file_last_changed:" + new Date(file_last_changed) + "  modified:" + new Date(modified) + "  modified:" + modified);
										prefs_first.sync(); 
										has_changed = true;
										break;
									} catch (Exception e) {
										if (do_Debug) System.out.println(" SYNCING FAILED" + failed + ":" + e.getMessage());
										sleep(300); continue;
									}
	                        	}
	                        	has_changed = true;
	                        }
						}
						sleep(1000);
					} catch (Exception e) {
						if (do_Debug) System.out.println(" SYNCING FAILED2:" + e.getMessage());
					}
                }
		}}.start(); 
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				// waits for a flush under way; after this one none begins, so none is cut off
				synchronized (FilePreferences.class) {
					try	{
						// A change counts as unwritten while either flag is set, including when
						// the thread has set `call_flush` but has not yet entered `flushStatic`.
						if (do_flushing || call_flush) flushStatic();
					} catch (Exception e) {
						if (do_Debug) System.out.println(" FLUSHING AT SHUTDOWN FAILED:" + e.getMessage());
					}
					closed = true;
				}
			}});
		}
	}
   
	
	
	/**
	 * The first instance becomes `prefs_first`, and each new node syncs at once so that its keys
	 * are loaded from the file. A failure is reported only in debug mode.
	 */
	public FilePreferences(AbstractPreferences parent, String name) {
		super(parent, name);
		if (prefs_first == null) prefs_first = this;
		try	{
				sync();
		} catch (BackingStoreException e) {
			if (do_Debug) {
				System.out
						.println("FilePreferences, ERROR  Unable to sync on creation of node "
								+ name + " cause:" + e.getMessage());
			}
		}
	}

	protected void putSpi(String key, String value) {
		root.put(key, value);
		if (do_autoflush) {
			try {
				flush();
			} catch (BackingStoreException e) {
				if (do_Debug) {
					System.out.println("FilePreferences, ERROR  Unable to flush after putting cause:" + e.getMessage());
				}
			}
		}
		else do_flushing = true; 
	}

	protected String getSpi(String key) {
		return root.get(key);
	}

	protected void removeSpi(String key) {
		root.remove(key);
		if (do_autoflush) {
			try {
				flush();
			} catch (BackingStoreException e) {
				if (do_Debug) {
					System.out.println("FilePreferences, ERROR  Unable to flush after removing cause:" + e.getMessage());
				}
			}
		}
		else do_flushing = true; 
	}

	/**
	 * The node is dropped from its parent's cache, and the next `flushStatic` leaves its keys out
	 * because the file is rewritten from the tree.
	 */
	protected void removeNodeSpi() throws BackingStoreException {
		FilePreferences parentNode = (FilePreferences) parent();
		if (parentNode != null) parentNode.children.remove(name());
		if (do_autoflush) {
			flush();
		}
		else do_flushing = true; 
	}

	protected String[] keysSpi() throws BackingStoreException {
		return root.keySet().toArray(new String[root.keySet().size()]);
	}

	/**
	 * Names come out in the sorted order of `children`, with an empty array when there are none.
	 */
	protected String[] childrenNamesSpi() throws BackingStoreException {
		if (children != null) {
		
			ArrayList<String> l = new ArrayList<String>();
			Set<String> names =  children.keySet();
			for (String k: names)
				l.add(k);
			
			String[] x = null;
			if (l.size() > 0){
				x = new String[l.size()];
				for (int i = 0; i < x.length; i++) {
					x[i] = l.get(i);
				}
			} else {
				x = new String[0];
			}
			
			return x;
		} else {
			return new String[0];
		}
	}

	/**
	 * A cached child is reused unless it has been removed; a new child runs its constructor's
	 * sync, which can read the file.
	 */
	protected FilePreferences childSpi(String name) {
		FilePreferences child1 = children.get(name);
		if (child1 == null || child1.isRemoved()) {
			child1 = new FilePreferences(this, name); // new fp
			children.put(name, child1);
		}
		return child1;
	}

	// read files at startup or when changed by someone
	protected void syncSpi() throws BackingStoreException {
		if (isRemoved())
			return;
		if (!file.exists())
			return;

		RandomAccessFile f_loc = null;
		FileInputStream fin = null;
		boolean locked = false;
		try {
			long  modified =  file.lastModified();
			// The file is reread only when its modification time differs from the recorded one;
			// otherwise the merge below uses the cached `syncprops`.
			if (file_last_changed != modified) {
				Properties before = syncprops;
				syncprops = new Properties();
			
				// The lock is taken on the separate lock file, never on the data file itself.
				f_loc = new RandomAccessFile(filelocked, "rw");
				fin = new FileInputStream(file);
				int ntry1 = 0;
				boolean again = true;
				do {
					try {
						// `tryLock` returns null while another process holds the lock. The loop
						// then retries every 10 ms, up to 10000 times (about 100 seconds), before
						// the sync fails.
						FileLock lock = f_loc.getChannel().tryLock();
						if (lock != null) {
							locked = true; ntry1 = 0;
							syncing = true;
							syncprops.loadFromXML(fin);
							again = false;
							break;
						}
					} catch (Exception e) {
						// a file that cannot be read once locked fails the sync, so nothing is lost
						if (locked) throw e;
					}
					if (again) {
						ntry1++; int maxtry = 3;
						if (!locked) maxtry = 10000;
						if (ntry1 > maxtry) {
							throw new BackingStoreException(
									"ERROR flushSpi file preferences can not be locked");
						}
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) { }
					}
				} while (!locked);
			
				file_last_changed = modified;
				fin.close();
			
				
				// Closing the channel releases the lock.
				f_loc.close();
				
				if (prefs_first != null) {
					Map<String, FilePreferences> nodes = prefs_first.children;
					// Drops cached nodes that had keys under their path in the file read before
					// and have none in the file just read.
					cleanProps(syncprops, before, nodes);
				}
			}

			syncing = true;
			StringBuilder sb = new StringBuilder();
			getPath(sb);
			String preff = sb.toString();
			// Keys gone from the file are gone here too, unless a local change is still to be written.
			if (!do_flushing) root.keySet().removeIf(k -> !syncprops.containsKey(preff + k));
			Enumeration<?> names = syncprops.propertyNames();
			while (names.hasMoreElements()) {
				String key = (String) names.nextElement();
				// For example, with path "a.b.", the key "a.b.c" becomes key "c" of this node,
				// while "a.b.d.e" only ensures that child "d" exists; that child loads its own
				// keys in its constructor sync.
				if (key.startsWith(preff)) {
					String key2 = key.substring(preff.length());
					int dot = key2.indexOf('.');
					if (dot == -1) {
						root.put(key2, syncprops.getProperty(key));
					} else {
						childSpi(key2.substring(0, dot));
					}
				}
			}
			syncing = false;

		} catch (Exception e) {
			syncing = false;

			try {
				if (f_loc != null)
					f_loc.close();
			} catch (IOException e1) {
			}
			try {
				if (fin != null)
					fin.close();
			} catch (IOException e1) {
			}

			if (do_Debug) {
				System.out.println("FilePreferences, ERROR  Unable to sync cause:"
						+ e.getMessage());
			}
			throw new BackingStoreException(e);
		}
	} 

	/**
	 * The root adds nothing, so node "b" under "a" under the root yields "a.b.", and the trailing
	 * dot is part of the prefix.
	 */
	private void getPath(StringBuilder sb) {
		FilePreferences parentNode = (FilePreferences) parent();
		if (parentNode == null)
			return;
		parentNode.getPath(sb);
		sb.append(name()).append('.');
	}

	/**
	 * Nothing is written here; the change is only marked as pending for the background thread.
	 */
	protected void flushSpi() throws BackingStoreException {
		if (!call_flush) {
			do_flushing = true;
			return;
		}
	}
	
	/**
	 * Keeps a node only if some key starts with its path, or if the file read before (before) had
	 * none either: such a node was made here and is not written yet. The trailing dot stops "a."
	 * from matching "ab.x".
	 */
	private static void cleanProps(final Properties prop, final Properties before, Map<String, FilePreferences> nodes) {
		// iterate over a copy, nodes may be removed from the map below
		Set<String> names = new TreeMap<String, FilePreferences>(nodes).keySet();
		for (String f: names) {
			FilePreferences myNode = nodes.get(f);
			StringBuilder sb = new StringBuilder();
			myNode.getPath(sb);
			String search = sb.toString();
			
			boolean found = false;
			Enumeration<?> props = prop.keys();
			while (props.hasMoreElements()) {
				String k1 = (String)props.nextElement();
				if (k1.startsWith(search)) { found = true; break; }
			}
			boolean known = false;
			if (before != null)
				for (Object k1: before.keySet())
					if (((String) k1).startsWith(search)) { known = true; break; }
			if (!found && known) {
				FilePreferences parentNode = (FilePreferences) myNode.parent();
				if (parentNode != null) 
					parentNode.children.remove(myNode.name());
			} else {
				cleanProps(prop, before, myNode.children);
			}
		
		}
	}
	
	/**
	 * Removed nodes are skipped together with their subtrees. For example, key "c" of node "a.b."
	 * is stored as "a.b.c".
	 */
	private static void fillProps(final Properties prop, Map<String, FilePreferences> nodes) {
		Set<String> names = nodes.keySet();
		for (String f: names) {
			FilePreferences myNode = nodes.get(f);
			if (myNode.isRemoved()) continue;
			StringBuilder sb = new StringBuilder();
			myNode.getPath(sb);
			String path = sb.toString();
			Map<String, String> values = myNode.root;
			Set<String> keys =  values.keySet();
			for (String k: keys)
				prop.setProperty(path + k, values.get(k));
			fillProps(prop, myNode.children);	
		}
	}
	

	/**
	 * Returns whether a background resync has been attempted since the last call, and resets the
	 * flag.
	 */
	public static boolean has_changed() {
		boolean c = has_changed;
		has_changed = false;
		return c;
	}
	
	/**
	 * Rewrites the whole file from the in-memory tree, so keys that exist only in the file are
	 * lost. Once the shutdown hook has made the last flush, it does nothing.
	 */
	public static synchronized void flushStatic() throws BackingStoreException {
		if (closed) return;
		call_flush = false;
		do_flushing = false;
		
		long tx0 = System.currentTimeMillis();
		
		// If the file cannot be created, the method returns quietly with the pending flags already
		// cleared, so that change is not retried.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				return;
			}
		}
		
        FileInputStream finp = null;  
        FileOutputStream fout = null;
		RandomAccessFile f_loc = null;
		boolean locked = false;
		int ntry1 = 0;
		boolean again = true;
		Properties prop = new Properties();
		
		try {
			finp = new FileInputStream(file);
			
			do {
				try {
					// Each retry reopens the lock file before trying the lock again.
					if (f_loc != null) f_loc.close();
					f_loc = new RandomAccessFile(filelocked, "rw");
					FileLock lock = f_loc.getChannel().tryLock();
					if (lock != null) {
						locked = true; ntry1 = 0;
						again = false;
						break;
					}
				} catch (Exception e) {
				}
				if (again) {
					ntry1++; int maxtry = 3;
					if (!locked) maxtry = 10000;
					if (ntry1 > maxtry) {
						throw new BackingStoreException(
								"ERROR flushSpi file preferences can not be locked");
	
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) { }
				}
	
			} while (!locked);
			
			// collect node hierarchy
			Map<String, FilePreferences> nodes = prefs_first.children;
			fillProps(prop, nodes);
			
			// Opening the stream truncates the file, which is only safe because the lock is held.
			fout = new FileOutputStream(file);
			prop.storeToXML(fout, FilePreferences.class.getSimpleName(), "UTF-8");
			
			// Replacing `syncprops` during a merge in `syncSpi` could mix old and new content.
			while (syncing) {Thread.sleep(10);}
			syncprops = prop;
			
			finp.close();
			fout.close(); fout = null;
			f_loc.close();
			
			// Recording the time of this write keeps the background thread from resyncing its own
			// output.
			file_last_changed = file.lastModified();
			long tx2 = System.currentTimeMillis();
			if (do_Debug) System.out.println("FilePreferences, flushSpi  ms:" + (tx2-tx0) + " at:" + new Date(file_last_changed) + " file_last_changed:" + file_last_changed);
			return;

		} catch (Exception e) {

			try {
				if (f_loc!= null) f_loc.close();
			} catch (IOException e1) { }
			try {
				if (fout!= null) fout.close();
			} catch (IOException e1) { }
			try {
				if (finp!= null) finp.close();
			} catch (IOException e1) { }
			
			if (do_Debug) {System.out.println("FilePreferences, ERROR  Unable to flush cause:" + e.getMessage());}
			throw new BackingStoreException(e);
		}
	}
	
}
