package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one connection to a Bluetooth printer (serial port profile). Connecting and writing run in
 * order on one worker thread; each change of state reaches the listener on the main thread.
 */
public final class PrinterManager {
    /** The serial port profile that receipt printers offer. */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static PrinterManager instance;

    public PrintListener listener;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothSocket socket;

    private PrinterManager() {
    }

    public static synchronized PrinterManager getInstance() {
        if (instance == null) {
            instance = new PrinterManager();
        }
        return instance;
    }

    /** The devices paired with this one; none without a Bluetooth adapter or its permission. */
    public Set<BluetoothDevice> getPairedDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return Collections.emptySet();
        }
        try {
            return adapter.getBondedDevices();
        } catch (SecurityException e) {
            // Android 12 and later list them only once BLUETOOTH_CONNECT is granted
            return Collections.emptySet();
        }
    }

    public List<BluetoothDevice> getPrinters() {
        return new ArrayList<>(getPairedDevices());
    }

    public List<BluetoothDevice> getPrinterDevices() {
        return getPrinters();
    }

    /** Opens the connection: CONNECTED when it is open, CANCELLED when it cannot be. */
    public void connect(final BluetoothDevice device) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                close();
                try {
                    BluetoothSocket opened = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                    opened.connect();
                    socket = opened;
                    post(PrintState.CONNECTED);
                } catch (IOException e) {
                    post(PrintState.CANCELLED);
                }
            }
        });
    }

    /** Sends the bytes to the connected printer: FINISHED once written, ERROR when they cannot be. */
    public void print(final byte[] bytes) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (socket == null) {
                        throw new IOException("no printer connected");
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write(bytes);
                    out.flush();
                    post(PrintState.FINISHED);
                } catch (IOException e) {
                    post(PrintState.ERROR);
                }
            }
        });
    }

    /** Closes the connection: DISCONNECTED. */
    public void disconnect() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                close();
                post(PrintState.DISCONNECTED);
            }
        });
    }

    /** Closes the connection without telling the listener. */
    public void reset() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    private void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // the connection is gone either way
            }
            socket = null;
        }
    }

    private void post(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStatusChanged(state);
                }
            }
        });
    }
}
