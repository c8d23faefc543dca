/*
 * Runs the phone as a BLE peripheral. It advertises a connectable packet that carries synData's
 * bytes as manufacturer data, and it opens a GATT server with one primary service of three
 * characteristics. Each write to the receive characteristic is parsed into a SynData, merged by
 * rsplCompare into the shared synData and state, and answered with a notification carrying
 * synData's bytes; setLogo then updates the logo and posts EventBus events. The control callbacks
 * only bump sn and set ctrlType/ctrlValue while status is 2, so a command leaves with the next
 * reply. A polling thread adds the control page once a peer is connected, and a Handler restarts
 * or resets advertising.
 */
package com.lornerix.controller;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornerix.controller.activitys.BaseActivity;
import com.lornerix.controller.activitys.SettingActivity;
import com.lornerix.controller.adapter.BaseFragmentPagerAdapter;
import com.lornerix.controller.info.BluetoothGattCharacteristicInfo;
import com.lornerix.controller.info.BluetoothGattDescriptorInfo;
import com.lornerix.controller.info.BluetoothGattServiceInfo;
import com.lornerix.controller.info.EventBusCallBackInfo;
import com.lornerix.controller.info.EventBusInfo;
import com.lornerix.controller.info.EventBusStatus;
import com.lornerix.controller.utils.Configuration;
import com.lornerix.controller.utils.L;
import com.lornerix.controller.utils.SpUtils;
import com.lornerix.controller.utils.VibratorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page listener resets the connection when the pager settles on the home page. The
 * BaseFragment listener callbacks (open, close, openJr1 and the rest) write control codes into
 * synData.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BaseFragment.OnClickChangeListener {

    private static final String TAG = "MainActivity";

    /**
     * These package-private fields are assigned by the generated binder during ButterKnife.bind in
     * onCreate, and they are null before that call.
     */
    @Bind(R.id.viewpage)
    ViewPager viewpage;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.title)
    RelativeLayout title;
    @Bind(R.id.main_layout)
    LinearLayout mainLayout;

    /**
     * Set to null by initBLE while Bluetooth is being switched on, so isBlue and the 1001 restart
     * treat the adapter as unavailable until the STATE_ON broadcast runs initBLE again.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;
    private BluetoothManager mBluetoothManager;
    private BluetoothGattServer bluetoothGattServer;

    /**
     * Built by startBluetoothLeAdvertiser and reused unchanged by AddB, so a restart through AddB
     * advertises the manufacturer bytes captured at build time, not the current synData.
     */
    AdvertiseSettings settings;
    AdvertiseData advertiseData;
    AdvertiseData scanResponseData;

    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;

    /**
     * The entry rsplCompare picks when exactly one device reports state 2, or the entry just
     * created for a new connection; it is cleared when no device reports state 2.
     */
    BLEdev BleDev;

    /**
     * Used as the manufacturer ID key under which synData's bytes are placed in the advertising
     * packet.
     */
    public short dataID = 6178;
    /**
     * Random 16-bit id kept through SpUtils, where 0 means not yet stored. If the random draw is 0
     * it reads back as unset, and a new id is drawn on the next launch.
     */
    private short myappID = 0;

    /**
     * Set by rsplCompare: 2 when exactly one device reports state 2, 0 when none does, and left as
     * it was when two or more do.
     */
    public byte state = 0;
    /**
     * Holds the previous online state, so setLogo vibrates only when status changes into or out of
     * 2, not on every frame.
     */
    boolean isOnline = false;
    boolean isLo = false;
    /**
     * Only the value 2 lets the control methods write commands. It is set from a received frame's
     * state in setLogo, from newState on a disconnect, and to 0 when Bluetooth goes off.
     */
    public int status = 0;//连接状态
    /**
     * Increases once per control command and wraps as a byte, from 127 to -128.
     */
    private byte sn = 0;

    //同步数据
    public SynData synData = new SynData();
    /**
     * Copy-on-write list: iteration works on a snapshot, so the GATT callback can walk it while a
     * reset on the main thread clears it, without a ConcurrentModificationException.
     */
    List<BLEdev> BleDevList = new CopyOnWriteArrayList<>();
    boolean isBluetooth = false;

    /**
     * True while the process is in the background or during a manual reset. rspldisconnect
     * restarts advertising only when it is false.
     */
    private Boolean isHT;//退出
    /**
     * Lets onConnectionStateChange accept a single connection; it is cleared on disconnect and
     * each time advertising starts.
     */
    private Boolean isLianJie;//连接

    /**
     * The write handler stops advertising only while this is true and the peer reports state 2.
     */
    private boolean isGb = false;//广播

    private BluetoothGattService service_temp;

    //名称 UUID
    public static final UUID UUID_UART_BASE = UUID.fromString("00000001-0000-1000-8000-00805F9B34FB");
    /**
     * RX is written by the central and parsed as a SynData, TX carries the replies as
     * notifications, and PARA is writable; only UUID_UART_BASE appears in the advertising packet.
     */
    public static final UUID UUID_UART_SERVER = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID UUID_UART_TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID UUID_UART_RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");//写入
    public static final UUID UUID_UART_PARA = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e");

    public static final int PAGE_0 = 0, PAGE_ONE = 1, PAGE_TWO = 2, PAGE_THREE = 3;

    List<BaseFragment> fragmentList = new ArrayList<>();

    MyFragmentPagerAdapter mAdapter;//主页fragment
    /**
     * False until the polling thread has added the control page. The reset paths clear it so the
     * page can be added again, and onDestroy sets it so the thread stops adding pages.
     */
    public boolean isInit;//是否已进入控制页

    /**
     * A null value means the current GATT server has no UART service yet.
     * startBluetoothLeAdvertiser adds the service only then, and stopAdvertising clears it so the
     * next server gets the service.
     */
    private BluetoothGattServiceInfo uartServiceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before viewpage, title or mainLayout are touched, since they are null until
        // bound.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        fragmentList.add(new MyFragment0());
        // The adapter starts with only the home page. The polling thread adds page 1 once a peer
        // reports state 2 with a devID.
        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpage.setAdapter(baseFragmentPagerAdapter);
        viewpage.setOnPageChangeListener(this);

        // isInit is false on a new instance, so this branch runs on each create, showing page 0
        // without the title bar.
        if (!isInit) {
            viewpage.setCurrentItem(0);
            title.setVisibility(View.GONE);
        }
        if (SpUtils.getAppid(this) == 0) {
            Random random = new Random(System.currentTimeMillis());
            // The cast keeps the low 16 bits of the random int, so the id spans -32768 to 32767.
            myappID = (short) random.nextInt();
            synData.appID = myappID;
            SpUtils.setAppId(this, myappID);
        } else {
            myappID = (short) SpUtils.getAppid(this);
            synData.appID = myappID;
        }
        L.i(TAG, "app id yy:" + myappID);
        // Must be set before initBLE, which reads the adapter from it and later opens the GATT
        // server with it.
        mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        initBLE();

        //注册广播
        registerReceiver(mReceiver, makeFilter());
        // Values 0, 1 and 2 pick the background; any other value leaves the layout's own
        // background.
        int key = SpUtils.getLauncherFlag(this);
        if (key == 0) {
            mainLayout.setBackgroundResource(R.color.black);
        } else if (key == 1) {
            mainLayout.setBackgroundResource(R.color.launcher_2);
        } else if (key == 2) {
            mainLayout.setBackgroundResource(R.color.launcher_3);
        }
        // The thread loops until onDestroy clears isMyRunnableStatus.
        Thread thread = new Thread(new MyRunnable());
        thread.start();
    }

    /**
     * 断开连接 跳转到首页
     */
    private void setCurrentItemPage() {
        // Puts a fresh home fragment into the adapter and shows page 0. A failure is only logged,
        // so the reset paths that call this still continue.
        try {
            baseFragmentPagerAdapter.homeFragment(new MyFragment0());
            viewpage.setCurrentItem(0);
        } catch (Exception e) {
            Log.e(TAG, "断开连接 跳转到首页异常：" + e.getMessage());
        }
    }

    /**
     * 蓝牙广播
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// 蓝牙开关
        return intentFilter;
    }

    /**
     * initBLE is the entry point for advertising at create and after Bluetooth turns on (handler
     * codes 1000 and 1002). It leaves the activity when the device lacks BLE, an adapter or an
     * advertiser.
     */
    private void initBLE() {
        L.e(TAG, "----initBLE------");
        //如果不支持蓝牙4.0，直接退出；如果支持蓝牙4.0，则初始化蓝牙
        isGb = true;
        status = 0;
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "不支持BLE!", Toast.LENGTH_LONG).show();
            finish();
        }
        //得到蓝牙适配器
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (null == mBluetoothAdapter) {
            Toast.makeText(this, "蓝牙不支持!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // When Bluetooth is off, enable() is only requested and the adapter is dropped.
        // Advertising begins once the STATE_ON broadcast posts 1000 and initBLE runs again with
        // the adapter enabled.
        if (!mBluetoothAdapter.isEnabled()) {
            Toast.makeText(this, "正在打开蓝牙!", Toast.LENGTH_LONG).show();
            mBluetoothAdapter.enable();
            mBluetoothAdapter = null;
        } else {
            //广播服务需要版本>21
            mBluetoothLeAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
            if (null == mBluetoothLeAdvertiser) {
                Toast.makeText(this, "本机不支持外围设备模式!", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                startBluetoothLeAdvertiser("wxble", mBluetoothAdapter);
            }
        }
    }

    //判断是否蓝牙开启
    private boolean isBlue() {
        // It also returns false during the window after initBLE requested enable, because the
        // adapter is null then.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            Toast.makeText(this, "蓝牙未打开，请先打开蓝牙", Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    // 开启BLE广播
    public void startBluetoothLeAdvertiser(String name, BluetoothAdapter adapter) {
        // Clearing it lets the next incoming connection be accepted.
        isLianJie = false;
        // With Bluetooth off (or being turned on, the adapter cleared) there is no advertiser:
        // the STATE_ON broadcast starts advertising through initBLE.
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        // A timeout of 0 advertises with no time limit, until stopAdvertising is called.
        settings = new AdvertiseSettings.Builder()
                .setConnectable(true)
                .setTimeout(0)
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .build();
        // getByte is read once here, so the advertised manufacturer data is a snapshot of synData
        // at this call.
        advertiseData = new AdvertiseData.Builder()
                .setIncludeTxPowerLevel(true)
                .addServiceUuid(new ParcelUuid(UUID_UART_BASE))
                .addManufacturerData(dataID, synData.getByte())
                .build();
        // The device name goes into the scan response, keeping the main packet for the service
        // UUID and manufacturer data.
        scanResponseData = new AdvertiseData.Builder()
                .setIncludeTxPowerLevel(true)
                .setIncludeDeviceName(true).build();

        // This renames the local Bluetooth adapter itself, and that name appears in the scan
        // response.
        adapter.setName(name);
        mBluetoothLeAdvertiser = adapter.getBluetoothLeAdvertiser();
        mBluetoothLeAdvertiser.startAdvertising(settings, advertiseData, scanResponseData, callback);

        // Each call opens a new GATT server, and the service step below relies on stopAdvertising
        // having cleared uartServiceInfo so this server receives the service.
        bluetoothGattServer = mBluetoothManager.openGattServer(this, bluetoothGattServerCallback);
        if (uartServiceInfo == null) {
            // Each characteristic is built with a null descriptor, so addServices attaches no
            // descriptor to any of them.
            BluetoothGattCharacteristicInfo[] uartCharacteristics = {
                    //写入 write（接收数据）
                    new BluetoothGattCharacteristicInfo(UUID_UART_RX, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE, null),
                    new BluetoothGattCharacteristicInfo(UUID_UART_TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ, null),
                    new BluetoothGattCharacteristicInfo(UUID_UART_PARA, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE, null),
            };
            //服务1 uuid
            uartServiceInfo = new BluetoothGattServiceInfo(UUID_UART_SERVER, BluetoothGattService.SERVICE_TYPE_PRIMARY, uartCharacteristics);
            addServices(uartServiceInfo);
        }
    }

    /**
     * 停止广播
     */
    private void stopB() {
        // Stops only the advertising. The GATT server and any connection stay open, and settings
        // are kept so AddB can restart; errors are ignored.
        try {
            L.e(TAG, "-------------执行停止广播------------");
            isGb = false;
            if (mBluetoothLeAdvertiser != null) {
                mBluetoothLeAdvertiser.stopAdvertising(callback);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 重新添加广播
     */
    private void AddB() {
        // Restarts with the settings and data from the last startBluetoothLeAdvertiser call, and
        // does nothing when no advertiser has been obtained.
        try {
            L.e(TAG, "-------------重新添加广播------------");
            if (mBluetoothLeAdvertiser != null) {
                mBluetoothLeAdvertiser.startAdvertising(settings, advertiseData, scanResponseData, callback);
            }
        } catch (Exception e) {
            L.e(TAG, "-------------重新添加广播异常------------" + e.getMessage());
        }
    }

    //断开连接
    public void rspldisconnect(BluetoothDevice device) {
        try {
            L.e(TAG, "----------dasuan -清除设备列表啦-------------");
            // Only the first entry for the device is removed. Removing inside the index loop is
            // fine because the loop breaks right after.
            for (int i = 0; i < BleDevList.size(); i++) {
                if (BleDevList.get(i).device.equals(device)) {
                    BleDevList.remove(i);
                    L.e(TAG, "-----------清除设备列表啦-------------");
                    break;
                }
            }
            L.e(TAG, "-----------清除设备列表-------BleDevList------:" + BleDevList.size());
        } catch (Exception e) {
            L.e(TAG, "-----------清除设备列表啦报错-------------:" + e.getMessage());
        }
        // Advertising resumes only when no device remains and the app is in the foreground.
        if (BleDevList.size() == 0) {
            if (!isHT) {
                AddB();
            }
        }
        // Each disconnect restarts a 2 s timer. For example, two disconnects 1 s apart fire a
        // single 5000 check 2 s after the second, which resets the UI only if status is still not
        // 2.
        handler.removeMessages(5000);
        handler.sendEmptyMessageDelayed(5000, 2000);
    }

    /**
     * 发送数据
     */
    public boolean BLEnotify(BluetoothDevice bluetoothDevice, byte[] value) {
        // The TX characteristic is looked up from the server's service on each call, so it needs
        // the UART service to be on the current server.
        BluetoothGattCharacteristic bluetoothGattCharacteristic = bluetoothGattServer.getService(UUID_UART_SERVER).getCharacteristic(UUID_UART_TX);
        if (bluetoothDevice != null && bluetoothGattCharacteristic != null && value != null) {
            L.i(TAG, "------BLEnotify--------发送数据出去------------");
            bluetoothGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            bluetoothGattCharacteristic.setValue(value);
            // confirm=false sends a notification, not an indication. The return value tells
            // whether the stack accepted it.
            return bluetoothGattServer.notifyCharacteristicChanged(bluetoothDevice, bluetoothGattCharacteristic, false);
        }
        L.i(TAG, "------BLEnotify--------null------------");
        return false;
    }

    /**
     * 比较rspl最小值
     */
    public void rsplCompare(SynData syncdata, BluetoothDevice device) {
        // Stores the frame on the entry for this device, picks the entry with the smallest rspl
        // among those that have a frame, and counts entries whose state is 2. For example, A (rspl
        // 40, state 2) and B (rspl 20, state 1) make synData take B's state, devID and rspl 20,
        // while devCount 1 sets BleDev to A and state to 2.
        try {
            // The start value 127 uses a strict comparison, so an entry whose rspl is 127 is never
            // picked.
            byte minRspl = 0x7f;//最小信号
            int devCount = 0;//连接个数
            BLEdev minDev = null;
            byte connectedState = 0;
            BLEdev connectedDev = new BLEdev();
            for (BLEdev bLEdev : BleDevList) {
                if (bLEdev.device.equals(device)) {
                    bLEdev.syncdata = syncdata;
                }
                // An entry that has not sent a frame yet has a null syncdata and is skipped.
                if (bLEdev.syncdata == null) {
                    continue;
                }
                if (bLEdev.syncdata.rspl < minRspl) {
                    minRspl = bLEdev.syncdata.rspl;
                    minDev = bLEdev;
                }
                if (bLEdev.syncdata.state == 2) {
                    devCount++;
                    connectedState = 2;
                    connectedDev = bLEdev;
                }
            }
            // When no entry has a frame, synData keeps its previous state, devID and rspl.
            if (minDev != null) {
                synData.state = minDev.syncdata.state;
                synData.devID = minDev.syncdata.devID;
                synData.rspl = minDev.syncdata.rspl;
            }
            // With two or more entries in state 2, neither branch runs, so state and BleDev keep
            // their previous values.
            if (devCount == 1) {
                BleDev = connectedDev;
                state = connectedState;
            } else if (devCount == 0) {
                state = 0;
                BleDev = null;
            }
        } catch (Exception e) {

        }
        L.i(TAG, "--------------state------------------" + state);
    }

    /**
     * 服务
     */
    private void addServices(BluetoothGattServiceInfo... serviceInfos) {
        // Turns each info object into platform service, characteristic and descriptor objects. It
        // needs bluetoothGattServer already open.
        for (BluetoothGattServiceInfo serviceInfo : serviceInfos) {
            BluetoothGattService bluetoothGattService = new BluetoothGattService(serviceInfo.getUuid(), serviceInfo.getServiceType());
            //绑定多个特征(下位机->中位机 通信:RTS  中位机下下->下位机通信:CTS,增加下位机 通信:PARA)
            for (BluetoothGattCharacteristicInfo bluetoothGattCharacteristicInfo : serviceInfo.getCharacteristicInfos()) {
                BluetoothGattCharacteristic bluetoothGattCharacteristic = new BluetoothGattCharacteristic(
                        bluetoothGattCharacteristicInfo.getUuid(),
                        bluetoothGattCharacteristicInfo.getProperties(),
                        bluetoothGattCharacteristicInfo.getPermissions()
                );
                BluetoothGattDescriptorInfo bluetoothGattDescriptorInfo = bluetoothGattCharacteristicInfo.getBluetoothGattDescriptorInfo();
                if (bluetoothGattDescriptorInfo != null) {
                    bluetoothGattCharacteristic.addDescriptor(new BluetoothGattDescriptor(
                            bluetoothGattDescriptorInfo.getUuid(),
                            bluetoothGattDescriptorInfo.permissions
                    ));
                }
                bluetoothGattService.addCharacteristic(bluetoothGattCharacteristic);
            }
            bluetoothGattServer.addService(bluetoothGattService);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        L.i(TAG, "---item---onPageScrolled:" + position);
    }

    @Override
    public void onPageSelected(int position) {
        // The posted status lets the fragments refresh on each page change. The title bar is
        // hidden only on the home page.
        L.i(TAG, "---item---::" + position);
        //随按键变化
        EventBusInfo info = new EventBusInfo();
        info.setStatus(status);
        EventBus.getDefault().post(info);
        if (position == 0) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        L.i(TAG, "---item-state--:" + viewpage.getCurrentItem());
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            // Settling is the moment the stop code is written, if connected. A settle onto page 0
            // then triggers the full reset below.
            case ViewPager.SCROLL_STATE_SETTLING:
                keystop();
                switch (viewpage.getCurrentItem()) {
                    case 0:
                        //初始化 所有东西 重试登陆
                        L.d(TAG, "---item---:" + viewpage.getCurrentItem());
                        if (!isBlue()) {
                            return;
                        }
                        // Setting isHT makes the disconnects caused by cancelConnection skip AddB
                        // in rspldisconnect. The 1001 message later clears it.
                        isHT = true;
                        isGb = true;
                        isLianJie = false;
                        setCurrentItemPage();
                        // This drops every pending message, including a queued 5000 check, so only
                        // the 1001 restart posted in finally remains.
                        handler.removeCallbacksAndMessages(null);
                        try {
                            for (BLEdev ble : BleDevList) {
                                if (ble.device != null) {
                                    bluetoothGattServer.cancelConnection(ble.device);
                                }
                                ble.device = null;
                                ble.devID = 0;
                                ble.syncdata = null;
                            }
                            if (BleDevList != null)
                                BleDevList.clear();
                            L.d(TAG, "------test----重新开始广播----------");
                            uartServiceInfo = null;
                            // setLogo(null) forces status to 0, turns the logo gray and, if the
                            // app was online, writes the default control codes.
                            setLogo(null);
                            // This closes the GATT server, which is why the 1001 restart opens a
                            // new one and adds the service again.
                            stop_ble();
                        } catch (final Exception ex) {
                        } finally {
                            L.e(TAG, "-----------点击首页logo----------设备列表---：" + BleDevList.size());
                            isInit = false;
                            //重新开始广播
                            handler.sendEmptyMessageDelayed(1001, 1000);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 接收数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusCallBackInfo loginInfos) {
        // Each type picks a group of actions and each status one action within it. Status values
        // not listed are ignored, and only one type block can match an event.
        if (loginInfos.getType() == 10) {
            if (loginInfos.getStatus() == 0) {
                mainLayout.setBackgroundColor(Color.BLACK);
            }
            if (loginInfos.getStatus() == 1) {
                mainLayout.setBackgroundResource(R.color.launcher_2);
            }
            if (loginInfos.getStatus() == 2) {
                mainLayout.setBackgroundResource(R.color.launcher_3);
            }
        }
        if (loginInfos.getType() == 1) {
            // Type 1 maps status 0, 1 and 2 to closeAm, openAm1 and openAm2. Type 2 maps 0 and 1
            // to closeDd and openDd.
            if (loginInfos.getStatus() == 0) {
                closeAm();
            } else if (loginInfos.getStatus() == 1) {
                Log.d(TAG, "-----按摩一档-----");
                openAm1();
            } else if (loginInfos.getStatus() == 2) {
                Log.d(TAG, "-----按摩二档-----");
                openAm2();
            }
        }
        if (loginInfos.getType() == 2) {
            if (loginInfos.getStatus() == 0) {
                closeDd();
            } else if (loginInfos.getStatus() == 1) {
                openDd();
            }
        }
        if (loginInfos.getType() == 3) {
            // Status 0 to 2 call jy1 to jy3, and 3 to 5 call open_jy1 to open_jy3, which write
            // codes 15 to 20.
            if (loginInfos.getStatus() == 0) {
                jy1();
            } else if (loginInfos.getStatus() == 1) {
                jy2();
            } else if (loginInfos.getStatus() == 2) {
                jy3();
            } else if (loginInfos.getStatus() == 3) {
                open_jy1();
            } else if (loginInfos.getStatus() == 4) {
                open_jy2();
            } else if (loginInfos.getStatus() == 5) {
                open_jy3();
            }
        }
        if (loginInfos.getType() == 4) {
            if (loginInfos.getStatus() == 0) {
                closeJr();
            } else if (loginInfos.getStatus() == 1) {
                openJr1();
            } else if (loginInfos.getStatus() == 2) {
                openJr2();
            } else if (loginInfos.getStatus() == 3) {
                openJr3();
            }
        }
        if (loginInfos.getType() == 100) {
            stop();
        }
        if (loginInfos.getType() == 400) {
            stopB();
        }
        // This runs the same reset as settling on the home page, but restarts advertising after
        // 1500 ms instead of 1000 ms.
        if (loginInfos.getType() == 1000) {
            if (!isBlue()) {
                return;
            }
            isHT = true;
            isGb = true;
            isLianJie = false;
            setCurrentItemPage();
            handler.removeCallbacksAndMessages(null);
            try {
                for (BLEdev ble : BleDevList) {
                    if (ble.device != null) {
                        bluetoothGattServer.cancelConnection(ble.device);
                    }
                    ble.device = null;
                    ble.devID = 0;
                    ble.syncdata = null;
                }
                if (BleDevList != null)
                    BleDevList.clear();
                L.d(TAG, "------test----重新开始广播----------");
                uartServiceInfo = null;
                setLogo(null);
                stop_ble();
            } catch (final Exception ex) {
            } finally {
                L.e(TAG, "-----------点击首页logo----------设备列表---：" + BleDevList.size());
                isInit = false;
                //重新开始广播
                handler.sendEmptyMessageDelayed(1001, 1500);
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //初始化 所有东西 重试登陆
        isHT = false;
        isLianJie = false;
        // While connected, a restart only clears the flags and keeps the link. Otherwise the same
        // reset runs, with a 500 ms restart.
        if (status != 2) {
            isGb = true;
            handler.removeCallbacksAndMessages(null);
            try {
                for (BLEdev ble : BleDevList) {
                    if (ble.device != null) {
                        bluetoothGattServer.cancelConnection(ble.device);
                    }
                    ble.device = null;
                    ble.devID = 0;
                    ble.syncdata = null;
                }
                L.d(TAG, "------test-onRestart---重新开始广播----------");
                uartServiceInfo = null;
            } catch (final Exception ex) {
            } finally {
                // Clearing in finally empties the list even if cancelling a connection throws
                // partway through.
                if (BleDevList != null)
                    BleDevList.clear();
                setLogo(null);
                //清除
                stop_ble();
                L.e(TAG, "-----------点击首页logo-----onRestart-----设备列表---：" + BleDevList.size());
                isInit = false;
                //重新开始广播
                handler.sendEmptyMessageDelayed(1001, 500);
            }
        }
    }

    /**
     * Reports whether this app's main process is at foreground importance. A null process list
     * counts as not foreground.
     */
    private boolean isOnForground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfos == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcessInfos) {
            if (appProcessInfo.processName.equals(packageName) && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.e(TAG, "------onResume------");
        isHT = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Opening SettingActivity keeps the process in the foreground, so advertising continues.
        // Leaving the app sets isHT and stops advertising.
        isHT = !isOnForground(this);
        L.e(TAG, "------onStop------" + isHT);
        if (isHT) {
            stopB();
        }
    }

    private void clearServices() {
        try {
            bluetoothGattServer.clearServices();
        } catch (Exception ex) {
        }
    }

    private void addService() {
        try {
            bluetoothGattServer.addService(service_temp);
        } catch (Exception ex) {
        }
    }

    /**
     * 停止广播
     */
    public void stop_ble() {
        stopAdvertising();
    }

    /**
     * 停止广播
     */
    public void stopAdvertising() {
        L.i(TAG, "----stopAdvertising----mBluetoothLeAdvertiser---" + mBluetoothLeAdvertiser);
        // Clearing this lets the next startBluetoothLeAdvertiser add the service to its new
        // server.
        uartServiceInfo = null;
        if (mBluetoothLeAdvertiser != null) {
            try {
                // The synData reset, device list clear, advertising stop and GATT server close all
                // run only when an advertiser has been obtained.
                synData.ctrlType = 0;
                synData.ctrlValue = 0;
                synData.state = 0;
                // 127 is the start value rsplCompare compares against.
                synData.rspl = 127;
                synData.devID = 0;
                L.i(TAG, "----stopAdvertising---1----");
                BleDev = null;
                BleDevList.clear();
                if (mBluetoothLeAdvertiser != null) {
                    mBluetoothLeAdvertiser.stopAdvertising(callback);
                }
                if (mBluetoothAdapter != null) {
                    mBluetoothAdapter.cancelDiscovery();
                }
                if (bluetoothGattServer != null) {
                    bluetoothGattServer.clearServices();
                }
                L.i(TAG, "----stopAdvertising---2----");
                if (bluetoothGattServer != null) {
                    // After close the server object cannot be used again.
                    // startBluetoothLeAdvertiser opens a new one.
                    bluetoothGattServer.close();
                }
            } catch (Exception ex) {
                L.i(TAG, "停止失败\r\n" + ex.toString());
            }
            service_temp = null;
        }
    }

    public void keyOpen() {
        // A new sn marks each command, so the frame changes even when the same ctrlType and
        // ctrlValue repeat. Nothing is written unless status is 2.
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 1;
            synData.ctrlValue = 1;
        }
    }

    public void keyClose() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 1;
            synData.ctrlValue = 2;
        }
    }

    public void keystop() {
        if (status == 2) {
            //1:按钮震动
            VibratorUtil.Vibrate(this, Configuration.shake_time, status);
            sn++;
            synData.sn = sn;
            synData.ctrlType = 1;
            synData.ctrlValue = 0;
        }
    }

    /**
     * 广播开启回调
     */
    private AdvertiseCallback callback = new AdvertiseCallback() {
        // The callback only logs the result. A failed start is not retried here.
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            L.d(TAG, "BLE广播添加成功");
        }

        @Override
        public void onStartFailure(int errorCode) {
            L.e(TAG, "无法开启广播: " + errorCode);
        }
    };

    //监听蓝牙的广播-当蓝牙开关改变后发送
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra yields 0, which matches no case.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            L.e(TAG, "onReceive---------STATE_OFF");
                            isBluetooth = false;
                            // Forcing status to 0 stops the control methods from writing while
                            // Bluetooth is off.
                            status = 0;
                            setCurrentItemPage();
                            EventBus.getDefault().post(new EventBusStatus(10000, 1));
                            setLogo(null);
                            //蓝牙断开时关闭
                            stop_ble();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            L.e(TAG, "onReceive---------STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            L.e(TAG, "onReceive---------STATE_ON");
                            //开启蓝牙服务
                            handler.sendEmptyMessageDelayed(1000, 50);
                            isBluetooth = true;
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            L.e(TAG, "onReceive---------STATE_TURNING_ON");
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };
    //在onDestroy中进行资源回收
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends the polling loop, and setting isInit stops it from posting a page
        // in its last pass.
        isMyRunnableStatus = false;
        isInit = true;
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        stop_ble();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void open() {
        L.i(TAG, "---time2---:::open:");
        keyOpen();
    }

    @Override
    public void close() {
        L.i(TAG, "---time2---:::close:");
        keyClose();
    }

    @Override
    public void stop() {
        L.i(TAG, "---time2---:::stop:");
        keystop();
    }

    @Override
    public void openJt() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 1;
            synData.ctrlValue = 1;
        }
    }

    @Override
    public void closeJt() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 1;
            synData.ctrlValue = 2;
        }
    }

    @Override
    public void openKb() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 1;
            synData.ctrlValue = 3;
        }
    }

    @Override
    public void closeKb() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 1;
            synData.ctrlValue = 4;
        }
    }

    @Override
    public void allOpen() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 1;
            synData.ctrlValue = 9;
        }
    }

    @Override
    public void allClose() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 1;
            synData.ctrlValue = 10;
        }
    }


    /**
     * 总灵按钮打开
     */
    @Override
    public void openZl() {
        // openZl and closeZl write (2,1) and (2,2), the same frames as openJr1 and openJr2.
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 1;
        }
    }

    /**
     * 总灵按钮关闭
     */
    @Override
    public void closeZl() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 2;
        }
    }

    /**
     * 加热一挡
     */
    @Override
    public void openJr1() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 1;
        }
    }

    /**
     * 加热二挡
     */
    @Override
    public void openJr2() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 2;
        }
    }

    /**
     * 加热三挡
     */
    @Override
    public void openJr3() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 3;
        }
    }

    /**
     * 关闭加热
     */
    @Override
    public void closeJr() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 4;
        }
    }

    /**
     * 关闭按摩
     */
    @Override
    public void closeAm() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 5;
        }
    }

    /**
     * 一挡按摩
     */
    @Override
    public void openAm1() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 6;
        }
    }

    /**
     * 二挡按摩
     */
    @Override
    public void openAm2() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 7;
        }
    }

    /**
     * 三挡按摩
     */
    @Override
    public void openAm3() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 8;
        }
    }

    /**
     * 四挡按摩
     */
    @Override
    public void openAm4() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 9;
        }
    }

    /**
     * 打开低氮
     */
    @Override
    public void openDd() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 11;
        }
    }

    /**
     * 默认状态
     */
    public void defaultStatus() {
        // Unlike the other control methods it skips the status check. setLogo uses it on
        // disconnect so the next frame carries zero control codes.
        sn++;
        synData.sn = sn;
        synData.ctrlType = 0;
        synData.ctrlValue = 0;
    }

    /**
     * 关闭低氮
     */
    @Override
    public void closeDd() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 12;
        }
    }

    /**
     * 打开加药1
     */
    @Override
    public void jy1() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 15;
        }
    }

    /**
     * 打开加药2
     */
    @Override
    public void jy2() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 16;
        }
    }

    /**
     * 打开加药3
     */
    @Override
    public void jy3() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 17;
        }
    }

    /**
     * 关闭加药1
     */
    @Override
    public void open_jy1() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 18;
        }
    }

    /**
     * 关闭加药2
     */
    @Override
    public void open_jy2() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 19;
        }
    }

    /**
     * 关闭加药3
     */
    @Override
    public void open_jy3() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 2;
            synData.ctrlValue = 20;
        }
    }

    @Override
    public void closeTb() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 1;
            synData.ctrlValue = 6;
        }
    }

    @Override
    public void openTb() {
        if (status == 2) {
            sn++;
            synData.sn = sn;
            synData.ctrlType = 1;
            synData.ctrlValue = 5;
        }
    }

    @OnClick({R.id.iv_logo, R.id.iv_setting})
    public void onViewClicked(View view) {
        // The logo case does nothing. The settings case starts SettingActivity, and onStop then
        // keeps advertising because the process stays in the foreground.
        switch (view.getId()) {
            case R.id.iv_logo:
                break;
            case R.id.iv_setting:
                //跳转到设置页面
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void setLogo(final SynData syncData) {
        try {
            // A null frame means disconnected, so status becomes 0. Otherwise status takes the
            // frame's state.
            if (syncData == null) {
                status = 0;
            } else {
                L.e(TAG, "-------synd1.state--------" + syncData.state);
                status = syncData.state;
            }
        } catch (Exception e) {
        }
        // Called from the GATT callback as well as from the main thread, so all view and EventBus
        // work is moved to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ///显示 分类
                    if (status == 2) {
                        ivLogo.setImageResource(R.mipmap.logo);
                        EventBusInfo info = new EventBusInfo();
                        info.setStatus(status);
                        info.setSynData(syncData);
                        EventBus.getDefault().post(info);
                        if (!isOnline) {
                            VibratorUtil.Vibrate(MainActivity.this, 1000);
                        }
                        isOnline = true;
                    }
                    if (status != 2) {
                        EventBus.getDefault().post(new EventBusStatus(10000, 1));
                        EventBusInfo info = new EventBusInfo();
                        info.setStatus(0);
                        EventBus.getDefault().post(info);
                        ivLogo.setImageResource(R.mipmap.logo_gray);
                        //断开连接 发送默认值
                        if (isOnline) {
                            VibratorUtil.Vibrate(MainActivity.this, 1000);
                            defaultStatus();
                        }
                        isOnline = false;
                    }
                } catch (Exception e) {
                    L.e(TAG, "------setLogo异常啦------" + e.getMessage());
                }
            }
        });
    }

    /**
     * 根据返回值设置首页状态
     */
    private void setInfoStatus(SynData synData) {
        byte ctrlType = synData.ctrlType;
        byte ctrlValue = synData.ctrlValue;
        byte state = synData.state;
        //关按摩
        if (ctrlType == 2 && ctrlValue == 5) {
            int flag = 0;//关闭
            EventBus.getDefault().post(new EventBusStatus(flag, state));
        }
        //按摩
        if (ctrlType == 2 && (ctrlValue == 6 || ctrlValue == 7 || ctrlValue == 8 || ctrlValue == 9)) {
            int flag = 1;
            EventBus.getDefault().post(new EventBusStatus(flag, state));
        }
        //低氮
        if (ctrlType == 2 && ctrlValue == 11) {
            int flag = 2;
            EventBus.getDefault().post(new EventBusStatus(flag, state));
        }
        //关低氮
        if (ctrlType == 2 && ctrlValue == 12) {
            int flag = 0;
            EventBus.getDefault().post(new EventBusStatus(flag, state));
        }
        //加药
        if (ctrlType == 2 && ctrlValue == 13) {
            int flag = 3;
            EventBus.getDefault().post(new EventBusStatus(flag, state));
        }
        //关加药
        if (ctrlType == 2 && ctrlValue == 14) {
            int flag = 0;
            EventBus.getDefault().post(new EventBusStatus(flag, state));
        }
        //关加热
        if (ctrlType == 2 && ctrlValue == 4) {
            int flag = 0;
            EventBus.getDefault().post(new EventBusStatus(flag, state));
        }
        //加热
        if (ctrlType == 2 && (ctrlValue == 1 || ctrlValue == 2 || ctrlValue == 3)) {
            int flag = 4;
            EventBus.getDefault().post(new EventBusStatus(flag, state));
        }

    }

    class MyRunnable implements Runnable {

        @Override
        public void run() {
            while (isMyRunnableStatus) {
                // The page is added once a peer has given a nonzero devID, status is 2 and no page
                // exists yet.
                if (synData.devID != 0 && status == 2 && !isInit) {
                    SystemClock.sleep(200);
                    // isInit is set before posting, so the loop cannot post a second page while
                    // this one is pending.
                    isInit = true;
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBusInfo info = new EventBusInfo();
                            info.setStatus(2);
                            EventBus.getDefault().post(info);
                            // The last decimal digit of devID picks the page, clamped to 1 to 3.
                            // For example, 25 gives 5, which becomes 3; 40 gives 0, which becomes
                            // 1; a negative devID such as -7 gives -7, which becomes 1.
                            int flag = synData.devID % 10;
                            if (flag > 3) {
                                flag = 3;
                            }
                            if (flag < 1) {
                                flag = 1;
                            }
                            Log.e(TAG, "fragment----flag=" + flag+",----- divid="+synData.devID);
                            if (flag == 1) {
                                baseFragmentPagerAdapter.addFragment(new MyFragment1());
                            } else if (flag == 2) {
                                baseFragmentPagerAdapter.addFragment(new MyFragment2());
                            } else if (flag == 3) {
                                baseFragmentPagerAdapter.addFragment(new MyFragment3());
                            }
                            viewpage.setCurrentItem(1);
                            // Advertising stops once the control page is shown, while the
                            // connected link stays up.
                            stopB();//停止广播
                        }
                    });
                }
            }
        }
    }

    /**
     * 停止循环
     */
    private volatile boolean isMyRunnableStatus = true;
    private int rxcount = 0;
    //发送
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                initBLE();
            }
            if (msg.what == 1001) {
                // Clears the background/reset flag and zeroes synData before advertising restarts,
                // so the new packet carries no stale device or command. If the adapter is null,
                // startBluetoothLeAdvertiser returns without advertising.
                isHT = false;
                synData.ctrlType = 0;
                synData.ctrlValue = 0;
                synData.state = 0;
                synData.rspl = 127;
                synData.devID = 0;
                startBluetoothLeAdvertiser("wxble", mBluetoothAdapter);
            }
            if (msg.what == 1002) {
                initBLE();
            }
            if (msg.what == 5000) {
                // A reconnect within the 2 s window sets status back to 2, and then this reset is
                // skipped.
                if (status != 2) {
                    EventBus.getDefault().post(new EventBusStatus(10000, 1));
                    isInit = false;
                    setCurrentItemPage();
                    EventBusInfo info = new EventBusInfo();
                    info.setStatus(0);
                    EventBus.getDefault().post(info);
                    ivLogo.setImageResource(R.mipmap.logo_gray);
                    VibratorUtil.Vibrate(MainActivity.this, 1000);
                }
            }
        }
    };

    /**
     * 广播连接
     */
    private BluetoothGattServerCallback bluetoothGattServerCallback = new BluetoothGattServerCallback() {

        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            //连接状态变化
            L.e(TAG, "连接状态发生变化时 status= " + status + ",----newState:" + newState+",----name:"+device.getName()+",----address:"+device.getAddress());
            // Only the first STATE_CONNECTED is accepted until a disconnect or restart. Any
            // other event, including a second connect, is handled as a disconnect.
            if (newState == BluetoothProfile.STATE_CONNECTED && !isLianJie) {
                isLianJie = true;
                L.e(TAG, "连接状态发生变化时添加设备啦");
                // The new entry has no syncdata, so rsplCompare skips it until its first frame
                // arrives.
                BleDev = new BLEdev();
                BleDev.device = device;
                BleDevList.add(BleDev);
            } else {
                // On a disconnect newState is STATE_DISCONNECTED, so status leaves 2 and the
                // control methods stop writing.
                MainActivity.this.status = newState;
                isLianJie = false;
                isGb = true;
                rspldisconnect(device);
            }
            super.onConnectionStateChange(device, status, newState);
        }

        /**
         * 添加服务
         */
        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            super.onServiceAdded(status, service);
            L.e(TAG, "添加服务：status =" + status);
        }

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
            L.e(TAG, "特征读取请求：requestId = " + requestId + ",-----offset:" + offset+",----name:"+device.getName()+",---address:"+device.getAddress());
            // Answers with the characteristic's current value, which for TX is whatever the last
            // BLEnotify set.
            bluetoothGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, characteristic.getValue());
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean prepareWrite, boolean responseNeeded, int offset, byte[] value) {
            rxcount++;
            // Success is sent before the data is processed, echoing the written bytes, whether or
            // not a response was requested.
            bluetoothGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            L.e(TAG, "---onCharacteristicWriteRequest---:" + characteristic.getUuid().toString());
            if (characteristic.getUuid() == UUID_UART_RX) {
                SynData received = new SynData(value);
                L.e(TAG, requestId + "-收到数据:dev=" + MainActivity.this.synData.devID + "rspl=" + MainActivity.this.synData.rspl
                        + "status:" + MainActivity.this.synData.state + ",ctrlType:" + MainActivity.this.synData.ctrlType
                        + ",ctrlValue:" + MainActivity.this.synData.ctrlValue + "\r\n");
                // The merge runs before the reply is built, so the reply already carries the
                // selected device's state, devID and rspl.
                rsplCompare(received, device);
                byte[] reply = MainActivity.this.synData.getByte();
                // Once a peer reports state 2, advertising stops so no further centrals find the
                // device.
                if (received.state==2&&MainActivity.this.isGb){
                    stopB();
                }
                L.e(TAG, "---BleDevList长度---:" + BleDevList.size());
                L.e(TAG, requestId + "-发送数据:dev=" + MainActivity.this.synData.devID + "rspl=" + MainActivity.this.synData.rspl
                        + "status:" + MainActivity.this.synData.state + ",ctrlType:" + MainActivity.this.synData.ctrlType
                        + ",ctrlValue:" + MainActivity.this.synData.ctrlValue + "\r\n");

                L.e(TAG, "---是否发送数据成功---:" + BLEnotify(device, reply));
                // setLogo runs after the notification, so the UI follows the frame that was just
                // answered.
                setLogo(received);
            }
        }

        //写入描述时回调  包含characteristic的实例
        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            L.e(TAG, "2.描述符写请求：device name = " + device.getName() + ",----address:" + device.getAddress());
            // Descriptor writes are acknowledged with the same bytes but not stored.
            bluetoothGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }

        //描述符读取请求
        @Override
        public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
            L.e(TAG, "描述符读取请求：requestId = " + requestId + "---name:" + device.getName() + ",---address:" + device.getAddress());
            // Descriptor reads are answered with success and no value.
            bluetoothGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null);
        }
        //4.通知成功
        @Override
        public void onNotificationSent(BluetoothDevice device, int status) {
            super.onNotificationSent(device, status);
            L.e(TAG, "5.发送通知：status =" + status + ",----name=" + device.getName() + ",------address:" + device.getAddress());
        }

        //MTU修改成功  默认MTU=23  去掉三个字节的ble协议头,故只有20个字节
        @Override
        public void onMtuChanged(BluetoothDevice device, int mtu) {
            super.onMtuChanged(device, mtu);
            L.e(TAG, "MTU更改：MTU = " + mtu);
        }

        @Override
        public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
            super.onExecuteWrite(device, requestId, execute);
            L.e(TAG, "执行写入：requestId =" + requestId);
        }
    };

}
