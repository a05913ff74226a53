/*
 * Registers the game's sound files with the shared ManejaEfeitos singleton on its own thread,
 * giving each file the next slot number from player.index. Before each group of related sounds,
 * the current index is saved in a named field or in the mobs array, so other code can reach a
 * sound as that start plus a fixed offset. The whole load runs while holding player.lockLoad and
 * only when the jahCarregou2 field is false. It ends by calling jahCarregou2() and logging the
 * elapsed milliseconds. Every start value comes from the running counter, so the order of the
 * calls fixes every start: adding or removing one slot shifts the start of every later group.
 */
package com.dravaro.lostminercn.utils;

/**
 * Has no state of its own: start() on an instance runs run() on a new thread, and all counters and
 * start fields are read and written on the ManejaEfeitos singleton.
 */
public class ThreadToLoadSound extends Thread {

    /**
     * Fills the sound table and its start fields in one pass under the load lock; nothing is
     * returned, so callers see the result only through the fields written on player.
     */
    @Override
    public void run() {
        // Every start field written below lives on this same instance. A reader that looks at
        // digs, inicio_step or mobs before this block finishes can see values that are still unset
        // or only partly assigned.
        ManejaEfeitos player = ManejaEfeitos.getInstance();
        // Holding lockLoad for the whole load stops two threads running this method from
        // interleaving their index++ steps, which would give groups wrong start values. The flag
        // test sits inside the lock, so a second thread only tests it after the first has left the
        // block.
        synchronized (player.lockLoad) {
            // When the jahCarregou2 field is already true the body is skipped, so a repeated run
            // leaves index and every start field unchanged; the method of the same name is called
            // at the very end of the body.
            if (!player.jahCarregou2) {
                MLogger.println("!!!!!!!!!!!!!!!!!!vai carregar sons");
                // Start time for the elapsed milliseconds logged after the last slot is
                // registered; it is read inside the lock, so time spent waiting for lockLoad is
                // not counted.
                long time = System.currentTimeMillis();

                // The first group starts at whatever index holds on entry, not at a fixed zero, so
                // every start below is relative to that value. For example, with index 0 on entry,
                // digs is 0 and hand1 gets slot 0.
                player.digs = player.index;

                // Each call passes the current index and then increments it, so consecutive calls
                // fill consecutive slots. The dig section is six material groups of five files,
                // each group listed as 1, 2, 3, 4, 0.
                player.addSound(player.index++, "sounds/dig/hand1.ogg");
                player.addSound(player.index++, "sounds/dig/hand2.ogg");
                player.addSound(player.index++, "sounds/dig/hand3.ogg");
                player.addSound(player.index++, "sounds/dig/hand4.ogg");
                player.addSound(player.index++, "sounds/dig/hand0.ogg");

                // The dirt group starts at digs + 5; with digs at 0 its files take slots 5 through
                // 9.
                player.addSound(player.index++, "sounds/dig/dirt1.ogg");
                player.addSound(player.index++, "sounds/dig/dirt2.ogg");
                player.addSound(player.index++, "sounds/dig/dirt3.ogg");
                player.addSound(player.index++, "sounds/dig/dirt4.ogg");
                player.addSound(player.index++, "sounds/dig/dirt0.ogg");

                // The stone group starts at digs + 10, then sand at digs + 15, wood at digs + 20
                // and cloth at digs + 25. Each group is exactly five slots after the one before,
                // so a material's group is found only by multiplying its position by five.
                player.addSound(player.index++, "sounds/dig/stone1.ogg");
                player.addSound(player.index++, "sounds/dig/stone2.ogg");
                player.addSound(player.index++, "sounds/dig/stone3.ogg");
                player.addSound(player.index++, "sounds/dig/stone4.ogg");
                player.addSound(player.index++, "sounds/dig/stone0.ogg");

                player.addSound(player.index++, "sounds/dig/sand1.ogg");
                player.addSound(player.index++, "sounds/dig/sand2.ogg");
                player.addSound(player.index++, "sounds/dig/sand3.ogg");
                player.addSound(player.index++, "sounds/dig/sand4.ogg");
                player.addSound(player.index++, "sounds/dig/sand0.ogg");

                player.addSound(player.index++, "sounds/dig/wood1.ogg");
                player.addSound(player.index++, "sounds/dig/wood2.ogg");
                player.addSound(player.index++, "sounds/dig/wood3.ogg");
                player.addSound(player.index++, "sounds/dig/wood4.ogg");
                player.addSound(player.index++, "sounds/dig/wood0.ogg");

                player.addSound(player.index++, "sounds/dig/cloth1.ogg");
                player.addSound(player.index++, "sounds/dig/cloth2.ogg");
                player.addSound(player.index++, "sounds/dig/cloth3.ogg");
                player.addSound(player.index++, "sounds/dig/cloth4.ogg");
                player.addSound(player.index++, "sounds/dig/cloth0.ogg");
                //arvore
                player.addSound(player.index++, "sounds/plants/shake1.ogg");
                player.addSound(player.index++, "sounds/plants/shake2.ogg");
                player.addSound(player.index++, "sounds/plants/shake3.ogg");
                player.addSound(player.index++, "sounds/plants/shake4.ogg");
                // arb1 is slot digs + 34, the last of the 35 dig-section slots. The four shake
                // files before it sit at digs + 30 to digs + 33 and have no start field of their
                // own.
                player.addSound(player.index++, "sounds/plants/arb1.ogg");

                // Step sounds begin right after the dig section, so inicio_step equals digs + 35.
                // Adding or removing any dig or shake file shifts this start and every later one.
                player.inicio_step = player.index;

                // The dirt and stone step groups list their files as 1, 3, 2, 4, 0, while the
                // sand, wood and cloth step groups use 1, 2, 3, 4, 0. So the second slot of a
                // group holds file 3 in some groups and file 2 in others.
                player.addSound(player.index++, "sounds/step/dirt1.ogg");
                player.addSound(player.index++, "sounds/step/dirt3.ogg");
                player.addSound(player.index++, "sounds/step/dirt2.ogg");
                player.addSound(player.index++, "sounds/step/dirt4.ogg");
                player.addSound(player.index++, "sounds/step/dirt0.ogg");

                // This group passes the same five dirt step paths again. That keeps six groups of
                // five in the step section, so stone starts at inicio_step + 10, matching the
                // stone offset digs + 10 in the dig section.
                player.addSound(player.index++, "sounds/step/dirt1.ogg");
                player.addSound(player.index++, "sounds/step/dirt3.ogg");
                player.addSound(player.index++, "sounds/step/dirt2.ogg");
                player.addSound(player.index++, "sounds/step/dirt4.ogg");
                player.addSound(player.index++, "sounds/step/dirt0.ogg");

                player.addSound(player.index++, "sounds/step/stone1.ogg");
                player.addSound(player.index++, "sounds/step/stone3.ogg");
                player.addSound(player.index++, "sounds/step/stone2.ogg");
                player.addSound(player.index++, "sounds/step/stone4.ogg");
                player.addSound(player.index++, "sounds/step/stone0.ogg");

                player.addSound(player.index++, "sounds/step/sand1.ogg");
                player.addSound(player.index++, "sounds/step/sand2.ogg");
                player.addSound(player.index++, "sounds/step/sand3.ogg");
                player.addSound(player.index++, "sounds/step/sand4.ogg");
                player.addSound(player.index++, "sounds/step/sand0.ogg");

                player.addSound(player.index++, "sounds/step/wood1.ogg");
                player.addSound(player.index++, "sounds/step/wood2.ogg");
                player.addSound(player.index++, "sounds/step/wood3.ogg");
                player.addSound(player.index++, "sounds/step/wood4.ogg");
                player.addSound(player.index++, "sounds/step/wood0.ogg");

                player.addSound(player.index++, "sounds/step/cloth1.ogg");
                player.addSound(player.index++, "sounds/step/cloth2.ogg");
                player.addSound(player.index++, "sounds/step/cloth3.ogg");
                player.addSound(player.index++, "sounds/step/cloth4.ogg");
                player.addSound(player.index++, "sounds/step/cloth0.ogg");

                // inicio_plantas is inicio_step + 30, after the six step groups. It covers only
                // the two fall files, and pick follows two slots later.
                player.inicio_plantas = player.index;
                player.addSound(player.index++, "sounds/plants/fall1.ogg");
                player.addSound(player.index++, "sounds/plants/fall2.ogg");

                // From here on, each group's start field is assigned just before its first call.
                // It must come before the index++ so the field points at the group's first slot
                // and not its second.
                player.pick = player.index;
                player.addSound(player.index++, "sounds/other/pick1.ogg");
                player.addSound(player.index++, "sounds/other/pick2.ogg");

                // In two-slot groups such as bau, porta and forno, the open file sits at start + 0
                // and the close file at start + 1.
                player.bau = player.index;
                player.addSound(player.index++, "sounds/other/chest_open.ogg");
                player.addSound(player.index++, "sounds/other/chest_close.ogg");

                player.porta = player.index;
                player.addSound(player.index++, "sounds/other/door_open.ogg");
                player.addSound(player.index++, "sounds/other/door_close.ogg");

                player.forno = player.index;
                player.addSound(player.index++, "sounds/other/furnace_open.ogg");
                player.addSound(player.index++, "sounds/other/furnace_close.ogg");

                // A single-file entry like bed, quebra or shears still gets its own start field;
                // it takes one slot and moves index on by one.
                player.bed = player.index;
                player.addSound(player.index++, "sounds/other/bed1.ogg");

                player.quebra = player.index;
                player.addSound(player.index++, "sounds/other/break.ogg");

                player.shears = player.index;
                player.addSound(player.index++, "sounds/mob/sheep/shears.ogg");

                player.playerhurt = player.index;
                player.addSound(player.index++, "sounds/player/hurt1.ogg");

                player.mount = player.index;
                player.addSound(player.index++, "sounds/player/mount.ogg");

                // playereat spans three slots, start + 0 to start + 2, so playerstair begins at
                // playereat + 3.
                player.playereat = player.index;
                player.addSound(player.index++, "sounds/player/eat1.ogg");
                player.addSound(player.index++, "sounds/player/eat2.ogg");
                player.addSound(player.index++, "sounds/player/eat3.ogg");

                player.playerstair = player.index;
                player.addSound(player.index++, "sounds/step/stair0.ogg");
                player.addSound(player.index++, "sounds/step/stair1.ogg");

                // playerdrink also spans three slots, and playerburp follows at playerdrink + 3
                // with two slots of its own.
                player.playerdrink = player.index;
                player.addSound(player.index++, "sounds/player/drink1.ogg");
                player.addSound(player.index++, "sounds/player/drink2.ogg");
                player.addSound(player.index++, "sounds/player/drink3.ogg");

                player.playerburp = player.index;
                player.addSound(player.index++, "sounds/player/burp1.ogg");
                player.addSound(player.index++, "sounds/player/burp2.ogg");

                player.playerdeath = player.index;
                player.addSound(player.index++, "sounds/player/death.ogg");

                player.playerair = player.index;
                player.addSound(player.index++, "sounds/player/air.ogg");

                // mobs holds one start per creature, entries 0 through 27 here. In every block
                // written below, the first four slots hold say files, repeated say values or -1,
                // and the next two hold hurt sounds, so hurt is always at mobs[i] + 4 and mobs[i]
                // + 5.
                player.mobs[0] = player.index;
                player.addSound(player.index++, "sounds/mob/chicken/say1.ogg");
                player.addSound(player.index++, "sounds/mob/chicken/say2.ogg");
                player.addSound(player.index++, "sounds/mob/chicken/say3.ogg");
                player.addSound(player.index++, "sounds/mob/chicken/say4.ogg");
                player.addSound(player.index++, "sounds/mob/chicken/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/chicken/hurt2.ogg");
                // The chicken, cow, pig, sheep and rabbit blocks are nine slots long, with their
                // baby sounds at offsets 6, 7 and 8.
                player.addSound(player.index++, "sounds/mob/chicken/babysay1.ogg");
                player.addSound(player.index++, "sounds/mob/chicken/babysay2.ogg");
                player.addSound(player.index++, "sounds/mob/chicken/babyhurt1.ogg");
                
                // Blocks differ in length, so a block's end is known only from the next start.
                // With mobs[0] at some value s, cow starts at s + 9 and pig at s + 18.
                player.mobs[1] = player.index;
                player.addSound(player.index++, "sounds/mob/cow/say1.ogg");
                player.addSound(player.index++, "sounds/mob/cow/say2.ogg");
                player.addSound(player.index++, "sounds/mob/cow/say3.ogg");
                player.addSound(player.index++, "sounds/mob/cow/say4.ogg");
                player.addSound(player.index++, "sounds/mob/cow/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/cow/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/cow/babysay1.ogg");
                player.addSound(player.index++, "sounds/mob/cow/babysay2.ogg");
                player.addSound(player.index++, "sounds/mob/cow/babyhurt1.ogg");
                
                player.mobs[2] = player.index;
                player.addSound(player.index++, "sounds/mob/pig/say1.ogg");
                player.addSound(player.index++, "sounds/mob/pig/say2.ogg");
                player.addSound(player.index++, "sounds/mob/pig/say3.ogg");
                player.addSound(player.index++, "sounds/mob/pig/say4.ogg");
                player.addSound(player.index++, "sounds/mob/pig/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/pig/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/pig/babysay1.ogg");
                player.addSound(player.index++, "sounds/mob/pig/babysay2.ogg");
                player.addSound(player.index++, "sounds/mob/pig/babyhurt1.ogg");
                
                player.mobs[3] = player.index;
                player.addSound(player.index++, "sounds/mob/sheep/say1.ogg");
                player.addSound(player.index++, "sounds/mob/sheep/say2.ogg");
                player.addSound(player.index++, "sounds/mob/sheep/say3.ogg");
                player.addSound(player.index++, "sounds/mob/sheep/say4.ogg");
                player.addSound(player.index++, "sounds/mob/sheep/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/sheep/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/sheep/babysay1.ogg");
                player.addSound(player.index++, "sounds/mob/sheep/babysay2.ogg");
                player.addSound(player.index++, "sounds/mob/sheep/babyhurt1.ogg");
                
                // Zombie and the other fighting creatures use eight-slot blocks. In these blocks,
                // offsets 6 and 7 hold attack files instead of baby sounds.
                player.mobs[4] = player.index;
                player.addSound(player.index++, "sounds/mob/zombie/say1.ogg");
                player.addSound(player.index++, "sounds/mob/zombie/say2.ogg");
                player.addSound(player.index++, "sounds/mob/zombie/say3.ogg");
                player.addSound(player.index++, "sounds/mob/zombie/say4.ogg");
                player.addSound(player.index++, "sounds/mob/zombie/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/zombie/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/zombie/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/zombie/attack2.ogg");
                
                player.mobs[5] = player.index;
                player.addSound(player.index++, "sounds/mob/skeleton/say1.ogg");
                player.addSound(player.index++, "sounds/mob/skeleton/say2.ogg");
                player.addSound(player.index++, "sounds/mob/skeleton/say3.ogg");
                player.addSound(player.index++, "sounds/mob/skeleton/say4.ogg");
                player.addSound(player.index++, "sounds/mob/skeleton/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/skeleton/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/skeleton/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/skeleton/attack2.ogg");
                
                player.mobs[6] = player.index;
                player.addSound(player.index++, "sounds/mob/native/say1.ogg");
                player.addSound(player.index++, "sounds/mob/native/say2.ogg");
                player.addSound(player.index++, "sounds/mob/native/say3.ogg");
                player.addSound(player.index++, "sounds/mob/native/say4.ogg");
                player.addSound(player.index++, "sounds/mob/native/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/native/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/native/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/native/attack2.ogg");
                
                player.mobs[7] = player.index;
                player.addSound(player.index++, "sounds/mob/demon/say1.ogg");
                player.addSound(player.index++, "sounds/mob/demon/say2.ogg");
                player.addSound(player.index++, "sounds/mob/demon/say3.ogg");
                player.addSound(player.index++, "sounds/mob/demon/say4.ogg");
                player.addSound(player.index++, "sounds/mob/demon/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/demon/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/demon/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/demon/attack2.ogg");
                
                player.mobs[8] = player.index;
                player.addSound(player.index++, "sounds/mob/slime/say1.ogg");
                player.addSound(player.index++, "sounds/mob/slime/say2.ogg");
                player.addSound(player.index++, "sounds/mob/slime/say3.ogg");
                player.addSound(player.index++, "sounds/mob/slime/say4.ogg");
                player.addSound(player.index++, "sounds/mob/slime/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/slime/hurt2.ogg");
                // -1 goes through the int overload instead of a path. The slime block still takes
                // eight slots, so goblin's start stays eight past slime's.
                player.addSound(player.index++, -1);
                player.addSound(player.index++, -1);

                player.mobs[9] = player.index;
                player.addSound(player.index++, "sounds/mob/goblin/say1.ogg");
                player.addSound(player.index++, "sounds/mob/goblin/say2.ogg");
                player.addSound(player.index++, "sounds/mob/goblin/say3.ogg");
                player.addSound(player.index++, "sounds/mob/goblin/say4.ogg");
                player.addSound(player.index++, "sounds/mob/goblin/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/goblin/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/goblin/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/goblin/attack2.ogg");
                // expl1 is a ninth slot at mobs[9] + 8, which makes the goblin block one slot
                // longer than most fighting blocks.
                player.addSound(player.index++, "sounds/mob/goblin/expl1.ogg");

                player.mobs[10] = player.index;
                player.addSound(player.index++, "sounds/mob/spider/say1.ogg");
                player.addSound(player.index++, "sounds/mob/spider/say2.ogg");
                player.addSound(player.index++, "sounds/mob/spider/say3.ogg");
                player.addSound(player.index++, "sounds/mob/spider/say4.ogg");
                player.addSound(player.index++, "sounds/mob/spider/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/spider/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/spider/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/spider/attack2.ogg");
                
                player.mobs[11] = player.index;
                player.addSound(player.index++, "sounds/mob/snake/say1.ogg");
                player.addSound(player.index++, "sounds/mob/snake/say2.ogg");
                player.addSound(player.index++, "sounds/mob/snake/say3.ogg");
                player.addSound(player.index++, "sounds/mob/snake/say4.ogg");
                player.addSound(player.index++, "sounds/mob/snake/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/snake/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/snake/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/snake/attack2.ogg");
                
                player.mobs[12] = player.index;
                player.addSound(player.index++, "sounds/mob/lizard/say1.ogg");
                player.addSound(player.index++, "sounds/mob/lizard/say2.ogg");
                player.addSound(player.index++, "sounds/mob/lizard/say3.ogg");
                player.addSound(player.index++, "sounds/mob/lizard/say4.ogg");
                player.addSound(player.index++, "sounds/mob/lizard/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/lizard/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/lizard/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/lizard/attack2.ogg");
                // attack3 is a ninth slot at mobs[12] + 8, so orc starts at mobs[12] + 9.
                player.addSound(player.index++, "sounds/mob/lizard/attack3.ogg");
                
                player.mobs[13] = player.index;
                player.addSound(player.index++, "sounds/mob/orc/say1.ogg");
                player.addSound(player.index++, "sounds/mob/orc/say2.ogg");
                player.addSound(player.index++, "sounds/mob/orc/say3.ogg");
                player.addSound(player.index++, "sounds/mob/orc/say4.ogg");
                player.addSound(player.index++, "sounds/mob/orc/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/orc/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/orc/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/orc/attack2.ogg");
                
                player.mobs[14] = player.index;
                player.addSound(player.index++, "sounds/mob/ogre/say1.ogg");
                player.addSound(player.index++, "sounds/mob/ogre/say2.ogg");
                player.addSound(player.index++, "sounds/mob/ogre/say3.ogg");
                player.addSound(player.index++, "sounds/mob/ogre/say4.ogg");
                player.addSound(player.index++, "sounds/mob/ogre/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/ogre/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/ogre/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/ogre/attack2.ogg");
                
                // The bird block has six slots: two say files, then those two returned values
                // again at offsets 2 and 3, hurt1 at offset 4 and its returned value at offset 5.
                // It has no attack slots, so mobs[16] is mobs[15] + 6.
                player.mobs[15] = player.index;
                // addSound with a path returns an int. It is kept here and later passed to the int
                // overload for another slot, so that slot gets this value without the path being
                // passed again.
                int returnIndex = player.addSound(player.index++, "sounds/mob/bird/say1.ogg");
                int returnIndex2 = player.addSound(player.index++, "sounds/mob/bird/say2.ogg");
                player.addSound(player.index++, returnIndex);
                player.addSound(player.index++, returnIndex2);
                int returnIndex1 = player.addSound(player.index++, "sounds/mob/bird/hurt1.ogg");
                player.addSound(player.index++, returnIndex1);
                
                // Each boss block fills offsets 2 and 3 with the values returned for say1 and
                // say2, and offset 5 with the value returned for hurt1. That gives eight slots
                // from only five paths.
                player.mobs[16] = player.index;
                // returnIndex1 and returnIndex are shared across blocks. Each is reassigned before
                // it is passed on, so a value from an earlier creature never reaches this block.
                returnIndex1 = player.addSound(player.index++, "sounds/mob/boss_demon/say1.ogg");
                returnIndex = player.addSound(player.index++, "sounds/mob/boss_demon/say2.ogg");
                player.addSound(player.index++, returnIndex1);
                player.addSound(player.index++, returnIndex);
                returnIndex = player.addSound(player.index++, "sounds/mob/boss_demon/hurt1.ogg");
                player.addSound(player.index++, returnIndex);
                player.addSound(player.index++, "sounds/mob/boss_demon/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/boss_demon/attack2.ogg");
                
                player.mobs[17] = player.index;
                returnIndex1 = player.addSound(player.index++, "sounds/mob/boss_zombie/say1.ogg");
                returnIndex = player.addSound(player.index++, "sounds/mob/boss_zombie/say2.ogg");
                player.addSound(player.index++, returnIndex1);
                player.addSound(player.index++, returnIndex);
                returnIndex = player.addSound(player.index++, "sounds/mob/boss_zombie/hurt1.ogg");
                player.addSound(player.index++, returnIndex);
                player.addSound(player.index++, "sounds/mob/boss_zombie/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/boss_zombie/attack2.ogg");

                player.mobs[18] = player.index;
                returnIndex1 = player.addSound(player.index++, "sounds/mob/boss_skeleton/say1.ogg");
                returnIndex = player.addSound(player.index++, "sounds/mob/boss_skeleton/say2.ogg");
                player.addSound(player.index++, returnIndex1);
                player.addSound(player.index++, returnIndex);
                returnIndex = player.addSound(player.index++, "sounds/mob/boss_skeleton/hurt1.ogg");
                player.addSound(player.index++, returnIndex);
                player.addSound(player.index++, "sounds/mob/boss_skeleton/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/boss_skeleton/attack2.ogg");

                player.mobs[19] = player.index;
                // The wizard block has no say files. Four -1 slots keep its hurt files at offsets
                // 4 and 5 like every other block, and its attack value fills offsets 6 and 7.
                player.addSound(player.index++, -1);
                player.addSound(player.index++, -1);
                player.addSound(player.index++, -1);
                player.addSound(player.index++, -1);
                player.addSound(player.index++, "sounds/mob/wizard/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/wizard/hurt2.ogg");
                returnIndex = player.addSound(player.index++, "sounds/mob/wizard/attack1.ogg");
                player.addSound(player.index++, returnIndex);

                player.mobs[20] = player.index;
                player.addSound(player.index++, "sounds/mob/beast/say1.ogg");
                player.addSound(player.index++, "sounds/mob/beast/say2.ogg");
                player.addSound(player.index++, "sounds/mob/beast/say3.ogg");
                player.addSound(player.index++, "sounds/mob/beast/say4.ogg");
                player.addSound(player.index++, "sounds/mob/beast/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/beast/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/beast/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/beast/attack2.ogg");

                // Ostrich is the longest block at eleven slots: baby sounds at offsets 6 to 8 with
                // -1 at offset 7, and attack files at offsets 9 and 10. Rabbit therefore starts at
                // mobs[21] + 11.
                player.mobs[21] = player.index;
                player.addSound(player.index++, "sounds/mob/ostrich/say1.ogg");
                player.addSound(player.index++, "sounds/mob/ostrich/say2.ogg");
                player.addSound(player.index++, "sounds/mob/ostrich/say3.ogg");
                player.addSound(player.index++, "sounds/mob/ostrich/say4.ogg");
                player.addSound(player.index++, "sounds/mob/ostrich/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/ostrich/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/ostrich/babysay1.ogg");
                player.addSound(player.index++, -1);
                player.addSound(player.index++, "sounds/mob/ostrich/babyhurt1.ogg");
                player.addSound(player.index++, "sounds/mob/ostrich/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/ostrich/attack2.ogg");

                player.mobs[22] = player.index;
                player.addSound(player.index++, "sounds/mob/rabbit/say1.ogg");
                player.addSound(player.index++, "sounds/mob/rabbit/say2.ogg");
                player.addSound(player.index++, "sounds/mob/rabbit/say3.ogg");
                player.addSound(player.index++, "sounds/mob/rabbit/say4.ogg");
                player.addSound(player.index++, "sounds/mob/rabbit/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/rabbit/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/rabbit/babysay1.ogg");
                player.addSound(player.index++, "sounds/mob/rabbit/babysay2.ogg");
                player.addSound(player.index++, "sounds/mob/rabbit/babyhurt1.ogg");

                player.mobs[23] = player.index;
                player.addSound(player.index++, "sounds/mob/mummy/say1.ogg");
                player.addSound(player.index++, "sounds/mob/mummy/say2.ogg");
                // Mummy has two say files and -1 at offsets 2 and 3. hurt1 and attack1 are each
                // also placed in the slot after them through their returned values.
                player.addSound(player.index++, -1);
                player.addSound(player.index++, -1);
                returnIndex1 = player.addSound(player.index++, "sounds/mob/mummy/hurt1.ogg");
                player.addSound(player.index++, returnIndex1);
                returnIndex = player.addSound(player.index++, "sounds/mob/mummy/attack1.ogg");
                player.addSound(player.index++, returnIndex);

                player.mobs[24] = player.index;
                player.addSound(player.index++, "sounds/mob/boss_mummy/say1.ogg");
                player.addSound(player.index++, "sounds/mob/boss_mummy/say2.ogg");
                // Like mummy, boss_mummy leaves offsets 2 and 3 at -1, but it has two distinct
                // hurt files and two distinct attack files, each with its own path.
                player.addSound(player.index++, -1);
                player.addSound(player.index++, -1);
                player.addSound(player.index++, "sounds/mob/boss_mummy/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/boss_mummy/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/boss_mummy/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/boss_mummy/attack2.ogg");
                
                // Curupira takes ten slots: one say file, -1 at offsets 1 to 3 and at 7, hurt at 4
                // and 5, attack1 at 6, and two scream files at offsets 8 and 9 that are reachable
                // only by their offset from mobs[25].
                player.mobs[25] = player.index;
                player.addSound(player.index++, "sounds/mob/curupira/say1.ogg");
                player.addSound(player.index++, -1);
                player.addSound(player.index++, -1);
                player.addSound(player.index++, -1);
                player.addSound(player.index++, "sounds/mob/curupira/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/curupira/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/curupira/attack1.ogg");
                player.addSound(player.index++, -1);
                player.addSound(player.index++, "sounds/mob/curupira/scream1.ogg");
                player.addSound(player.index++, "sounds/mob/curupira/scream2.ogg");
                
                player.mobs[26] = player.index;
                player.addSound(player.index++, "sounds/mob/cyclope/say1.ogg");
                player.addSound(player.index++, "sounds/mob/cyclope/say2.ogg");
                player.addSound(player.index++, "sounds/mob/cyclope/say3.ogg");
                player.addSound(player.index++, "sounds/mob/cyclope/say4.ogg");
                player.addSound(player.index++, "sounds/mob/cyclope/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/cyclope/hurt2.ogg");
                player.addSound(player.index++, "sounds/mob/cyclope/attack1.ogg");
                player.addSound(player.index++, "sounds/mob/cyclope/attack2.ogg");
                
                // Frog repeats its two say values at offsets 2 and 3 and ends with -1 at offsets 6
                // and 7, so coins starts at mobs[27] + 8.
                player.mobs[27] = player.index;
                returnIndex = player.addSound(player.index++, "sounds/mob/frog/say1.ogg");
                returnIndex1 = player.addSound(player.index++, "sounds/mob/frog/say2.ogg");
                player.addSound(player.index++, returnIndex);
                player.addSound(player.index++, returnIndex1);
                player.addSound(player.index++, "sounds/mob/frog/hurt1.ogg");
                player.addSound(player.index++, "sounds/mob/frog/hurt2.ogg");
                player.addSound(player.index++, -1);
                player.addSound(player.index++, -1);

                // After the creature blocks, sounds use named start fields again. coins spans four
                // slots, with coin_full at coins + 3.
                player.coins = player.index;
                player.addSound(player.index++, "sounds/other/coin1.ogg");
                player.addSound(player.index++, "sounds/other/coin2.ogg");
                player.addSound(player.index++, "sounds/other/coin3.ogg");
                player.addSound(player.index++, "sounds/other/coin_full.ogg");

                // buy_sounds + 0 is buy.ogg and buy_sounds + 1 is fault.ogg.
                player.buy_sounds = player.index;
                player.addSound(player.index++, "sounds/other/buy.ogg");
                player.addSound(player.index++, "sounds/other/fault.ogg");

                player.offer = player.index;
                player.addSound(player.index++, "sounds/other/offer.ogg");

                player.jetpack = player.index;
                player.addSound(player.index++, "sounds/other/jetpack1.ogg");
                player.addSound(player.index++, "sounds/other/jetpack2.ogg");
                
                player.achievement = player.index;
                player.addSound(player.index++, "sounds/other/achievement.ogg");

                // water spans ten slots: splash at +0 and +1, the swim files at +2 to +5, bubbles
                // at +6 and +7, smallsplash at +8 and water.ogg at +9.
                player.water = player.index;
                player.addSound(player.index++, "sounds/liquid/splash.ogg");
                player.addSound(player.index++, "sounds/liquid/splash2.ogg");
                player.addSound(player.index++, "sounds/liquid/swim1.ogg");
                player.addSound(player.index++, "sounds/liquid/swim2.ogg");
                player.addSound(player.index++, "sounds/liquid/swim3.ogg");
                player.addSound(player.index++, "sounds/liquid/swim4.ogg");
                player.addSound(player.index++, "sounds/liquid/bubbles1.ogg");
                player.addSound(player.index++, "sounds/liquid/bubbles2.ogg");
                player.addSound(player.index++, "sounds/liquid/smallsplash.ogg");
                player.addSound(player.index++, "sounds/liquid/water.ogg");

                player.lixo = player.index;
                player.addSound(player.index++, "sounds/other/trash.ogg");

                player.lvlup = player.index;
                player.addSound(player.index++, "sounds/other/lvlup.ogg");

                // arrow1 and arrow2 each get their own start field for a single file, so arrow2 is
                // always arrow1 + 1.
                player.arrow1 = player.index;
                player.addSound(player.index++, "sounds/other/arrow1.ogg");

                player.arrow2 = player.index;
                player.addSound(player.index++, "sounds/other/arrow2.ogg");

                player.bows = player.index;
                player.addSound(player.index++, "sounds/other/bows.ogg");

                player.bowp = player.index;
                player.addSound(player.index++, "sounds/other/bowp.ogg");
                
                player.bown = player.index;
                player.addSound(player.index++, "sounds/other/bown.ogg");
                
                player.throw1 = player.index;
                player.addSound(player.index++, "sounds/other/throw1.ogg");

                player.egghit = player.index;
                player.addSound(player.index++, "sounds/other/egghit.ogg");
                
                player.groundhit = player.index;
                player.addSound(player.index++, "sounds/other/hitground1.ogg");
  
                player.bodyhit = player.index;
                player.addSound(player.index++, "sounds/other/bodyimpact.ogg");
                
                // rod spans three slots, rod + 0 to rod + 2, and anvil follows at rod + 3 with
                // three more.
                player.rod = player.index;
                player.addSound(player.index++, "sounds/other/rod1.ogg");
                player.addSound(player.index++, "sounds/other/rod2.ogg");
                player.addSound(player.index++, "sounds/other/rod3.ogg");

                player.anvil = player.index;
                player.addSound(player.index++, "sounds/other/anvil1.ogg");
                player.addSound(player.index++, "sounds/other/anvil2.ogg");
                player.addSound(player.index++, "sounds/other/anvil3.ogg");

                player.expl = player.index;
                player.addSound(player.index++, "sounds/other/explosion.ogg");

                player.tnt_on = player.index;
                player.addSound(player.index++, "sounds/other/tnton.ogg");

                player.photo = player.index;
                player.addSound(player.index++, "sounds/other/photo.ogg");

                player.milk = player.index;
                player.addSound(player.index++, "sounds/other/milk1.ogg");
                player.addSound(player.index++, "sounds/other/milk2.ogg");

                player.pinta = player.index;
                player.addSound(player.index++, "sounds/other/pinta.ogg");

                // breakbox uses the hand files under sounds/other, separate from the sounds/dig
                // hand files in the dig section, and spans two slots.
                player.breakbox = player.index;
                player.addSound(player.index++, "sounds/other/hand1.ogg");
                player.addSound(player.index++, "sounds/other/hand2.ogg");

                player.bad = player.index;
                player.addSound(player.index++, "sounds/other/denied.ogg");

                player.fly1 = player.index;
                player.addSound(player.index++, "sounds/mob/ostrich/fly1.ogg");

                player.fly2 = player.index;
                player.addSound(player.index++, "sounds/mob/ostrich/fly2.ogg");

                // queima is given the same path as pinta but through a separate call. It takes its
                // own slot at pinta + 6, after breakbox, bad, fly1 and fly2.
                player.queima = player.index;
                player.addSound(player.index++, "sounds/other/pinta.ogg");

                player.rain = player.index;
                player.addSound(player.index++, "sounds/weather/rain.ogg");
                
                // thunder spans four slots, thunder + 0 to thunder + 3, and wolf follows at
                // thunder + 4.
                player.thunder = player.index;
                player.addSound(player.index++, "sounds/weather/thunder1.ogg");
                player.addSound(player.index++, "sounds/weather/thunder2.ogg");
                player.addSound(player.index++, "sounds/weather/thunder3.ogg");
                player.addSound(player.index++, "sounds/weather/thunder4.ogg");

                player.wolf = player.index;
                player.addSound(player.index++, "sounds/mob/werewolf/say1.ogg");

                player.teleportin = player.index;
                player.addSound(player.index++, "sounds/other/teleport_in.ogg");
                
                player.teleportout = player.index;
                player.addSound(player.index++, "sounds/other/teleport_out.ogg");
  
                player.bighit = player.index;
                player.addSound(player.index++, "sounds/other/bighit.ogg");
  
                // wheel spans two slots, and wheelin and wheelout then take one slot each, at
                // wheel + 2 and wheel + 3.
                player.wheel = player.index;
                player.addSound(player.index++, "sounds/other/wheel1.ogg");
                player.addSound(player.index++, "sounds/other/wheel2.ogg");
                
                player.wheelin = player.index;
                player.addSound(player.index++, "sounds/other/wheelin.ogg");
                
                player.wheelout = player.index;
                player.addSound(player.index++, "sounds/other/wheelout.ogg");
                
                player.oreseller = player.index;
                player.addSound(player.index++, "sounds/other/oreseller1.ogg");
                player.addSound(player.index++, "sounds/other/oreseller2.ogg");
                
                player.smash = player.index;
                player.addSound(player.index++, "sounds/other/smash.ogg");
                
                player.punch = player.index;
                player.addSound(player.index++, "sounds/other/punch.ogg");
                
                player.bucket_w = player.index;
                player.addSound(player.index++, "sounds/liquid/water_bucket_in.ogg");
                player.addSound(player.index++, "sounds/liquid/water_bucket_out.ogg");

                player.bucket_l = player.index;
                player.addSound(player.index++, "sounds/liquid/lava_bucket_in.ogg");
                player.addSound(player.index++, "sounds/liquid/lava_bucket_out.ogg");

                player.lava_pop = player.index;
                player.addSound(player.index++, "sounds/liquid/lava_pop.ogg");

                // lava_amb spans four slots, lava_amb + 0 to lava_amb + 3, so glass starts at
                // lava_amb + 4.
                player.lava_amb = player.index;
                player.addSound(player.index++, "sounds/liquid/lava_amb1.ogg");
                player.addSound(player.index++, "sounds/liquid/lava_amb2.ogg");
                player.addSound(player.index++, "sounds/liquid/lava_amb3.ogg");
                player.addSound(player.index++, "sounds/liquid/lava_amb4.ogg");

                player.glass = player.index;
                player.addSound(player.index++, "sounds/other/glass.ogg");
                
                player.magic = player.index;
                player.addSound(player.index++, "sounds/other/magic.ogg");
  
                // fire spans three slots, fire + 0 to fire + 2. The two single-file entries after
                // it are the last slots assigned.
                player.fire = player.index;                
                player.addSound(player.index++, "sounds/other/fire_amb1.ogg");
                player.addSound(player.index++, "sounds/other/fire_amb2.ogg");
                player.addSound(player.index++, "sounds/other/fire_amb3.ogg");
  
                player.pre_attack_snake = player.index;
                player.addSound(player.index++, "sounds/mob/snake/pre_attack.ogg");
  
                player.ostrich_alert = player.index;
                player.addSound(player.index++, "sounds/mob/ostrich/alert.ogg");
                
                // Logs index after the last slot, which is one past the final slot. When index was
                // 0 on entry, that equals the number of slots registered.
                MLogger.println("ATUALIZE SIZE SOUNDPOOLMAP "+player.index);

                // Runs only after every start field and slot has been assigned, and still while
                // holding lockLoad.
                player.jahCarregou2();
                // The elapsed time covers every addSound call in the block but not any wait for
                // the lock.
                MLogger.println("carregou sons em " + (System.currentTimeMillis() - time));
            }
        }
    }

}
